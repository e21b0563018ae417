/*
 * Collects request statistics and a remote monitoring configuration, and uploads a monitoring log
 * when the day's statistics break the configured limits. Both values are restored from persisted
 * JSON when the object is first used. startTimber runs an hourly loop on the IO dispatcher. Each
 * pass saves the current stats, pulls the config if a day has passed since the last pull, and
 * checks for exceptions. Stats, config and timestamps are kept in BaseValue under the constant
 * keys.
 */
package com.dorrerix.lglocation.helper

import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.jsonToObject
import com.dorrerix.base.utils.objectToJson
import com.dorrerix.lglocation.LocationInitializer
import com.dorrerix.lglocation.LocationManagerCallBack
import com.dorrerix.lglocation.entity.LogType
import com.dorrerix.lglocation.util.launchCoroutine
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MonitorHelper{
    private const val MIN_UPDATE_CONFIG_TIME = 24 * 60 * 60 * 1000
    private const val MIN_UPLOAD_CHECK_TIME = 24 * 60 * 60 * 1000
    private const val LAST_PULL_CONFIG_TIME = "LAST_PULL_CONFIG_TIME"
    private const val MONITOR_CONFIG_KEY = "MonitorConfig"
    private const val REQUEST_STATS_KEY = "RequestStats"
    private const val LAST_CHECK_EXCEPTION_TIME = "LAST_CHECK_EXCEPTION_TIME"
    private const val SCHEDULE_CHECK_TIME = 60 * 60 * 1000L
    private var timerJob : Job? = null


    /**
     * Both are loaded from persisted JSON when the object initialises, and fall back to default
     * instances when the read yields null.
     */
    var config: MonitorConfig
    var stats: RequestStats
    init {
        config = BaseValue.get(MONITOR_CONFIG_KEY,"").jsonToObject<MonitorConfig>() ?: MonitorConfig()
        stats = BaseValue.get(REQUEST_STATS_KEY,"").jsonToObject<RequestStats>() ?: RequestStats()
    }

    fun startTimber(){
        // Seeding the check time on the first start means the first exception check waits a full
        // day instead of running at once.
        if (BaseValue.get(LAST_CHECK_EXCEPTION_TIME,0L)==0L){
            BaseValue.save(LAST_CHECK_EXCEPTION_TIME,System.currentTimeMillis())
        }
        // Cancelling the previous job keeps only one loop running if startTimber is called again.
        timerJob?.cancel()
        timerJob=null
        timerJob = LocationInitializer.mContext.launchCoroutine(Dispatchers.IO, block = {
            while (true){
                val lastStats = BaseValue.get(REQUEST_STATS_KEY,"").jsonToObject<RequestStats>() ?: RequestStats()
                DorrerixLog.log("MonitorHelper:RequestStats:Last------${lastStats}",true)
                DorrerixLog.log("MonitorHelper:RequestStats:Curr------${stats}",true)
                // Saving every hour lets the counts survive a restart, because init reloads them
                // from this key.
                saveRequestStats(stats)
                getSearchConfigs()
                exceptionUpload()
                delay(SCHEDULE_CHECK_TIME)
            }
        })

    }

    //检测上报异常条件
    internal fun exceptionUpload(){
        val timeLimit = getLastCheckExceptionTimeInterval()>= MIN_UPLOAD_CHECK_TIME
        val requestSuc = stats.requestCount-stats.requestFailCount

        if(timeLimit){
            // With 10 requests and 2 failures, requestValidRate is 0.8. With 4 stored out of the 8
            // successes, innerStorageRate is 0.5. Zero requests or zero successes give a rate of
            // 0.
            val requestValidRate = if (stats.requestCount == 0) 0f else (stats.requestCount-stats.requestFailCount)/stats.requestCount.toFloat()
            val innerStorageRate = if (requestSuc == 0) 0f else (stats.storageCount/requestSuc.toFloat())
            // When there are no retries the rate is 1, so the retry rate alone cannot trigger an
            // upload.
            val retryRate = if (stats.retryCount == 0) 1f else (stats.retryCount-stats.retryFailCount)/stats.retryCount.toFloat()
            if(stats.storageCount < config.minStorageCount
                || stats.storageCount > config.maxStorageCount
                || stats.requestCount > config.requestCount
                || requestValidRate  < config.requestValidRate
                || innerStorageRate < config.storageRate
                || retryRate < config.retrySucRate
                || stats.retryFailCount > config.retryFailCount){
                DorrerixLog.log("MonitorHelper:exceptionUpload-----上报异常日志",true)
                // The upload happens only when a user-id provider is set; otherwise the breach is
                // just logged.
                LocationManagerCallBack.getUserId?.let { DorrerixLog.upload(it(), LogType.Monitor.value) }
            }
            // The timestamp and the stats are reset after every check, whether or not anything was
            // uploaded, so each check covers about one day of counts.
            saveLastCheckExceptionTime(System.currentTimeMillis())
            //重置记录
            saveRequestStats(RequestStats())
            stats = RequestStats()
        }
    }



    internal fun getSearchConfigs(){
        // A missing pull time reads as 0, which makes the interval huge, so the first call always
        // pulls.
        if(getLastPullTimeInterval() < MIN_UPDATE_CONFIG_TIME) return

        GlobalScope.launch(Dispatchers.IO){
            try {
                // The config is replaced only when the request succeeds. On failure the pull time
                // is not saved, so the next hourly pass tries again.
                config = Network.get<MonitorConfig>(
                    "${Network.baseUrl}/configuration",
                    mapOf("ticket" to "monitorConfig")
                )
                saveConfigData(config)
                saveLastPullTime(System.currentTimeMillis())
            }catch (e:Exception){
                DorrerixLog.log("MonitorHelper:getSearchConfigs----请求监控配置类失败$e")
            }
        }
    }

    internal fun saveConfigData(config:MonitorConfig){
        DorrerixLog.log("MonitorHelper:saveConfigData------${config}",true)
        BaseValue.save(MONITOR_CONFIG_KEY, config.objectToJson())
    }

    internal fun saveLastPullTime(time:Long){
        BaseValue.save(LAST_PULL_CONFIG_TIME, time)
    }

    internal fun saveRequestStats(stats: RequestStats){
        BaseValue.save(REQUEST_STATS_KEY, stats.objectToJson())
    }

    private fun saveLastCheckExceptionTime(time: Long){
        BaseValue.save(LAST_CHECK_EXCEPTION_TIME, time)
    }

    // 记录时间间隔
    private fun getLastPullTimeInterval() :Long{
        return System.currentTimeMillis()-BaseValue.get(LAST_PULL_CONFIG_TIME,0L)
    }
    private fun getLastCheckExceptionTimeInterval():Long{
        // A missing value defaults to the current time, which gives an interval of 0.
        return System.currentTimeMillis()- BaseValue.get(LAST_CHECK_EXCEPTION_TIME,System.currentTimeMillis())
    }
}
