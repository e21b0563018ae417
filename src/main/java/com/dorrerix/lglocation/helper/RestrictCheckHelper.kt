/*
 * Infers whether the system is restricting the app from timing gaps, and keeps three restriction
 * flags plus the last check time in BaseValue. checkAutoStartPermission compares the stored last
 * check time with now to decide whether to mark auto-start as restricted and whether to upload run
 * info; it does this in a coroutine that runs after a delay. checkBackgroundPermission is driven
 * by a timer: it counts each gap over 10 minutes as an exception, sets the sleep and background
 * flags after more than five, and clears all flags after three hours without a gap. Only
 * checkBackgroundPermission and resetExceptionStatus write lastCheckTime; exceptionNum and
 * normalRunStartTime live only in memory.
 */
package com.dorrerix.lglocation.helper

import android.content.Context
import com.dorrerix.base.BaseValue
import com.dorrerix.lglocation.network.BootingType
import com.dorrerix.lglocation.network.RestrictCheckApi
import com.dorrerix.lglocation.util.DateUtils
import com.dorrerix.lglocation.util.SystemUtil
import com.dorrerix.lglocation.util.launchCoroutine
import com.dorrerix.log.DorrerixLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 自启动、后台、休眠受限状态检测
 */
object RestrictCheckHelper {

    /**
     * 是否休眠受限
     */
    var isSleep
        get() = BaseValue.get("LOCATION_MANAGER_IS_SLEEP_RESTRICTED", false)
        set(value) {
            BaseValue.save("LOCATION_MANAGER_IS_SLEEP_RESTRICTED", value)
        }

    /**
     * 是否后台受限
     */
    var isBackGround
        get() = BaseValue.get("LOCATION_MANAGER_IS_BACKGROUND_RESTRICTED", false)
        set(value) {
            BaseValue.save("LOCATION_MANAGER_IS_BACKGROUND_RESTRICTED", value)
        }

    /**
     * 是否自启动受限
     */
    var isRestricted
        get() = BaseValue.get("LOCATION_MANAGER_IS_RESTRICTED", true)
        set(value) {
            // Unlike the other two flags, this one reads as true when nothing is stored, so
            // auto-start counts as restricted until three gap-free hours pass or
            // resetExceptionStatus runs.
            BaseValue.save("LOCATION_MANAGER_IS_RESTRICTED", value)
        }

    /**
     * 最后判断的时间
     */
    private var lastCheckTime
        get() = BaseValue.get("RESTRICT_CHECK_TIMER_CHECK_TIME", System.currentTimeMillis())
        set(value) {
            // The read defaults to the current time, so with nothing stored the gap seen by
            // callers is about zero and triggers nothing.
            BaseValue.save("RESTRICT_CHECK_TIMER_CHECK_TIME", value)
        }

    /**
     * 记录定时器异常发起的次数
     */
    private var exceptionNum = 0

    /**
     * 正常运行的开始时间
     */
    private var normalRunStartTime = System.currentTimeMillis()

    /**
     * 自启动状态
     */
    var startAutoBoot = false

    /**
     * 自启动类型
     */
    var bootingType = BootingType.Active

    /**
     * Each checkAutoStartPermission call cancels and replaces this job, so only the most recent
     * pending check goes on to run.
     */
    var runInfoJob: Job? = null

    /**
     * 休眠判断的最大异常次数
     */
    private const val MAX_EXCEPTION_NUM = 5
    /**
     * A gap between timer ticks longer than this counts as one exception.
     */
    private const val MAX_EXCEPTION_TIME = 1000 * 60 * 10L // 最大间隔判断时间10分钟
    private const val NORMAL_RUN_TIME = 1000 * 60 * 60 * 3L // 正常运行判断时间3小时
    private const val MAX_CHECK_TIME = 1000 * 60 * 60 * 2L // 最大间隔上报判断时间2小时
    private const val MAX_UPLOAD_RUN_INFO_TIME = 1000 * 60 * 5L // 最大间隔上报运行信息时间5分钟

    /**
     * 是否为休眠等容易被系统判断为限制的机型
     */
    fun isSleepModels(): Boolean {
        return SystemUtil.isHuawei()
            || SystemUtil.isOppo()
            || SystemUtil.isVivo()
            || SystemUtil.isHonor()
    }

    /**
     * 是否为后台限制的机型
     */
    fun isBackgroundModels(): Boolean {
        return SystemUtil.isOppo()
            || SystemUtil.isVivo()
    }

    /**
     * 检查自启动权限
     * 首次自启动查看取上次运行时间
     */
    fun checkAutoStartPermission(context: Context) {
        var needUpload = false
        var needUploadRunInfo = false
        val nowTime = System.currentTimeMillis()
        val appCloseTime = lastCheckTime
        // Example: with a stored time of 10:00 and a current time of 12:30, runTime is 2.5 h,
        // which is over both 2 h and 5 min, so both flags are set.
        val runTime = nowTime - appCloseTime
        if (runTime > MAX_CHECK_TIME) {
            needUpload = true
        }
        if (runTime > MAX_UPLOAD_RUN_INFO_TIME) {
            needUploadRunInfo = true
        }
        runInfoJob?.cancel()
        runInfoJob = context.launchCoroutine(Dispatchers.IO) {
            try {
                // startAutoBoot and bootingType are read only after this 3-second wait, so values
                // set during the wait are seen.
                delay(1000L * 3L)
                if (startAutoBoot) {
                    bootingType = BootingType.Active
                }
                DorrerixLog.log("RestrictCheckManager:是否为自启动:${bootingType == BootingType.Active}---------", true)
                if (needUpload) {
                    // 触发自启动受限判断
                    if (bootingType != BootingType.Active) {
                        DorrerixLog.log("RestrictCheckManager---------触发自启动受限判断", true)
                        isRestricted = true
                    }
                }
                // For any other app name the check ends here, after the flag update and before any
                // upload.
                if (BaseValue.getAppName() != "sksh") {
                    return@launchCoroutine
                }
                if (needUploadRunInfo || bootingType == BootingType.Active) {
                    // appCloseTime was captured before lastCheckTime could change, so the upload
                    // reports the gap this call measured.
                    RestrictCheckApi.uploadPauseTime(bootingType, appCloseTime)
                    DorrerixLog.log("RestrictCheckManager:上报运行信息自启动:${bootingType == BootingType.Active}---------", true)
                }
            } catch (e: Exception) {
                DorrerixLog.log("RestrictCheckManager:上报运行信息失败---------${e.message}", true)
            }
        }
    }

    /**
     * 检查后台运行权限
     * 定时器间隔判断超过5次则判断休眠受限
     */
    fun checkBackgroundPermission() {
        val nowTime = System.currentTimeMillis()

        // 判断日期变更重新记录正常运行的时间
        if (!DateUtils.isSameDay(nowTime, normalRunStartTime)) {
            exceptionNum = 0
            normalRunStartTime = nowTime
        }

        // 判断定时器间隔是否超过
        if (nowTime - lastCheckTime > MAX_EXCEPTION_TIME) {
            DorrerixLog.log("RestrictCheckHelper---------触发休眠判断", true)
            normalRunStartTime = nowTime // 正常运行时间相关判断重新开始计时
            exceptionNum++
        }

        // 休眠判断
        if (exceptionNum > MAX_EXCEPTION_NUM && !isSleep) {
            DorrerixLog.log("RestrictCheckHelper---------超过5次判断休眠，触发休眠受限", true)
            isSleep = true
            isBackGround = true // 同时标记后台受限
        }
        // 判断是否正常运行且当前为休眠状态时重新取消休眠状态
        if (nowTime - normalRunStartTime > NORMAL_RUN_TIME && (isSleep || isRestricted || isBackGround)) {
            DorrerixLog.log("RestrictCheckHelper---------长时间正常运行取消受限状态", true)
            isSleep = false
            isBackGround = false
            isRestricted = false
            resetExceptionNum()
        }

        // Saving now makes the next call measure its gap from this tick.
        lastCheckTime = nowTime
    }

    /**
     * 重置异常次数
     */
    fun resetExceptionNum() {
        exceptionNum = 0
    }

    /**
     * 取消异常状态
     */
    fun resetExceptionStatus() {
        // Stamping the time here keeps the next check from counting the time before the reset as a
        // gap.
        lastCheckTime = System.currentTimeMillis()
        exceptionNum = 0
        isRestricted = false
        isSleep = false
        isBackGround = false
    }
}
