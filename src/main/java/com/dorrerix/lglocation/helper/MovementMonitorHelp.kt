/*
 * Turns linear-acceleration and gyroscope readings into a judgment of whether the device is
 * moving, and reports it through sensorEntity, onMovementDetected and a log. start registers both
 * sensors on a private HandlerThread under a wake lock, and stop undoes all of it and clears the
 * history. Each acceleration event adds a timestamped sample to two paired queues. Once the queues
 * cover a full window, checkWork turns the window into ratios of active samples. Those ratios feed
 * the moving flag, the record-point flag and the stationary check. startRetry restarts the sensors
 * on a growing delay until checkWork runs, which cancels the loop.
 */
package com.dorrerix.lglocation.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager
import com.dorrerix.lglocation.LocationManagerCallBack
import com.dorrerix.log.DorrerixLog
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 *  @Describe: 传感器
 */
class MovementMonitorHelp(context: Context) : SensorEventListener {

    // 系统服务
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Either sensor may be null on devices without that hardware; the calls below pass it as it
     * is.
     */
    private val linearSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
    private val gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

    /**
     * Read from the retry coroutine, the sensor thread and callers, so changes must be visible
     * across threads.
     */
    @Volatile
    private var isRegistered = false

    // 传感器数据回调
    @Volatile
    var onMovementDetected: (() -> Unit)? = null
    val sensorEntity = SensorEntry()

    // 检测间隔控制
    private var lastCheckTime = 0L
    /**
     * Holds the thresholds, window lengths and intervals used below; changeInterval rewrites
     * checkInterval at runtime.
     */
    private val config = SensorConfig()

    // 历史数据
    private val activeHistoryData = ConcurrentLinkedQueue<Boolean>()
    /**
     * Both queues get one entry per acceleration event with the same timestamp, so they stay the
     * same length and are polled together.
     */
    private val magnitudeQueue = ConcurrentLinkedQueue<SensorDataEntry>()
    private val gyroQueue = ConcurrentLinkedQueue<SensorDataEntry>()

    // 唤醒锁
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    /**
     * Created on first use so that start and stop share one lock object.
     */
    private val wakeLock: PowerManager.WakeLock by lazy {
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MovementMonitor:WakeLock")
    }

    /**
     * Chooses between the two trigger rates and is reset to false on every start.
     */
    private var isOftenWifiStatus = false
    /**
     * Guarded by lock and isRegistered, so a second call while running does nothing.
     */
    fun start() {
        synchronized(lock) {
            if (isRegistered == false) {
                if (!wakeLock.isHeld) {
                    wakeLock.acquire()
                }
                // The thread is created once per start/stop cycle; stop quits it and clears both
                // fields so the next start builds a new one.
                if (sensorThread == null) {
                    sensorThread = HandlerThread("MovementSensorThread").apply { start() }
                    sensorHandler = Handler(sensorThread!!.looper)
                }
                DorrerixLog.log("MovementMonitor:start------开启传感器", true)
                try {
                    sensorManager.registerListener(
                        this,
                        linearSensor,
                        SensorManager.SENSOR_DELAY_NORMAL,
                        sensorHandler
                    )
                    sensorManager.registerListener(
                        this,
                        gyroSensor,
                        SensorManager.SENSOR_DELAY_NORMAL,
                        sensorHandler
                    )
                } catch (e: Exception) {
                    DorrerixLog.log("MovementMonitor:start------开启传感器遇到了异常", true)
                    e.printStackTrace()
                } finally {
                    isRegistered = true
                    sensorEntity.isWork = true
                    sensorEntity.inMoveTime = true
                    sensorEntity.needRecordPoint = false
                    lastMoveTime = System.currentTimeMillis()
                    lastPrintLogTime = System.currentTimeMillis()
                    activeHistoryData.clear()
                    isOftenWifiStatus = false
                }
            }
        }
    }

    /**
     * Reverses start under the same lock and only when registered.
     */
    fun stop() {
        synchronized(lock) {
            if (isRegistered == true) {
                DorrerixLog.log("MovementMonitor:stop------关闭传感器", true)
                try {
                    if (wakeLock.isHeld) {
                        wakeLock.release()
                    }
                    // Unregisters this listener from every sensor at once.
                    sensorManager.unregisterListener(this@MovementMonitorHelp)
                } catch (e: Exception) {
                    DorrerixLog.log("MovementMonitor:stop------关闭传感器遇到了异常", true)
                    e.printStackTrace()
                } finally {
                    isRegistered = false
                    sensorEntity.inMoveTime = false
                    sensorEntity.isWork = false
                    sensorEntity.needRecordPoint = false
                    accHistoryData.clear()
                    activeHistoryData.clear()
                    magnitudeQueue.clear()
                    gyroQueue.clear()
                    // quitSafely lets queued sensor messages finish before the looper stops.
                    sensorThread?.quitSafely()
                    sensorThread = null
                    sensorHandler = null
                }
            }
        }
    }

    /**
     * Retry backoff in milliseconds: a 15 s base and a 10 min cap.
     */
    private var defaultRetryDelayTime = 1000 * 15L
    private var retryDelayTime = defaultRetryDelayTime
    private var maxRetryDelayTime = 1000 * 60 * 10L
    private var retryCount = 0 // 重试次数
    private var retryLocationJob: Job? = null // 失败重试协程
    private val retryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only one retry loop runs at a time; a call while a job exists returns at once.
     */
    fun startRetry() {
        if (retryLocationJob != null) {
            return
        }
        // Resets count and delay so each new loop starts from the base.
        retrySuc()
        retryLocationJob = retryScope.launch(Dispatchers.IO) {
            while (isActive) {
                DorrerixLog.log("MovementMonitor:startRetry------尝试重启传感器", true)
                stop()
                start()
                // Delay grows as base × count × 4 up to the cap, e.g. count 1 gives 60 s, count 2
                // gives 120 s, and from count 10 it stays at 600 s.
                retryCount++
                retryDelayTime = minOf(defaultRetryDelayTime * retryCount * 4, maxRetryDelayTime)
                delay(retryDelayTime)
            }
        }
    }

    // 重试成功
    private fun retrySuc() {
        // Called from checkWork, so the first full window of data ends the retry loop.
        retryLocationJob?.cancel()
        retryLocationJob = null
        retryDelayTime = defaultRetryDelayTime
        retryCount = 0
    }

    private var sensorThread: HandlerThread? = null
    private var sensorHandler: Handler? = null
    private val lock = Any()

    // WiFi每次变化的间隔时间短
    fun changeInterval(status: Boolean = false) {
        isOftenWifiStatus = status
        // A longer window when status is true: 30 s of samples per check instead of 5 s.
        config.checkInterval = if (status) 30 * 1000L else 5 * 1000L
    }

    /**
     * Returns the acceleration ratio above which a window counts as movement, chosen by the WiFi
     * status flag.
     */
    private fun triggerRate(): Float {
        return if (isOftenWifiStatus) config.oftenWifiTriggerRate else config.noOftenWifiTriggerRate
    }

    /**
     * Acceleration ratios gathered since the last periodic log; cleared after each log in
     * checkRecordPointStatus.
     */
    private val accHistoryData = ConcurrentLinkedQueue<Float>()
    override fun onSensorChanged(event: SensorEvent) {
        // 三轴数据
        val values = FloatArray(3)
        values[0] = event.values[0]
        values[1] = event.values[1]
        values[2] = event.values[2]
        // Euclidean length of the three axes, e.g. (3, 4, 0) gives 5.
        val magnitude = sqrt(values[0].pow(2) + values[1].pow(2) + values[2].pow(2))
        // Gyro events only update the latest gyro value, which is paired with the next
        // acceleration sample.
        if (event.sensor.type == Sensor.TYPE_GYROSCOPE) {
            lastGyroData = magnitude
        } else if (event.sensor.type == Sensor.TYPE_LINEAR_ACCELERATION) {
            val currentTime = System.currentTimeMillis()
            magnitudeQueue.add(SensorDataEntry(currentTime, magnitude))
            gyroQueue.add(SensorDataEntry(currentTime, lastGyroData))
        }
        // 检查是否达到检测间隔
        val currentTime = System.currentTimeMillis()
        // Checks are throttled to one per config.delayTime and need at least one sample.
        if (currentTime - lastCheckTime < config.delayTime || magnitudeQueue.isEmpty()) {
            return
        }

        // 确保有足够的时间窗口数据
        if (magnitudeQueue.last().timestamp - magnitudeQueue.first().timestamp < config.checkInterval) {
            // Waits until the queued samples span a whole checkInterval before judging.
            return
        }

        // Samples older than one checkInterval before now are dropped from both queues in step, so
        // each check sees about one window.
        lastCheckTime = currentTime
        // 计算时间窗口
        val windowStartTime = currentTime - config.checkInterval
        // 移除过期数据
        while (magnitudeQueue.peek()?.let { it.timestamp < windowStartTime } == true) {
            magnitudeQueue.poll()
            gyroQueue.poll()
        }
        checkWork()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    // 最近的陀螺仪数据
    private var lastGyroData = 0f

    // 记录定位状态
    private var lastRecordPointTime = 0L

    // 打印日志
    private var lastPrintLogTime = 0L
    /**
     * Any call proves the sensors are delivering data, so the sensor is marked working and retries
     * are cancelled.
     */
    private fun checkWork() {
        sensorEntity.isWork = true
        retrySuc()
        val magnitudeList = magnitudeQueue.toList()
        val gyroList = gyroQueue.toList()
        val activeCount = magnitudeList.count { it.magnitude > config.accThreshold }
        // Fraction of window samples above accThreshold, e.g. 12 of 40 gives 0.3.
        val accActiveRatio = activeCount.toFloat() / magnitudeList.size
        // 陀螺仪会存在长时间的变化率过大
        val gyroActiveCount = gyroList.count { it.magnitude > config.gyroThreshold }
        val gyroActiveRatio = gyroActiveCount.toFloat() / gyroList.size

        // 更新历史数据（添加加速度计数据）
        accHistoryData.add(accActiveRatio)
        // A window is active if either ratio passes activeThreshold.
        val isActive =
            accActiveRatio > config.activeThreshold || gyroActiveRatio > config.activeThreshold
        activeHistoryData.add(isActive)
        // Keeps at most historyMaxSize active flags by dropping the oldest.
        if (activeHistoryData.size > config.historyMaxSize) {
            //移除最早添加的元素
            activeHistoryData.poll()
        }
        // Only the acceleration ratio can mark movement and refresh lastMoveTime; the gyro ratio
        // only affects the active history.
        if (accActiveRatio > triggerRate()) {
            sensorEntity.inMoveTime = true
            lastMoveTime = System.currentTimeMillis()
            onMovementDetected?.invoke()
        }
        // Every checked window's ratio is also sent to the shared callback, whether or not it
        // triggered movement.
        LocationManagerCallBack.sensorEventData?.invoke(accActiveRatio)
        if (sensorEntity.inMoveTime) { // 只处于移动中
            // Movement ends once no triggering window has been seen for moveTimeInterval.
            if (System.currentTimeMillis() - lastMoveTime > config.moveTimeInterval) {
                DorrerixLog.log("MovementMonitor:checkWork------传感器判断未发生移动超过三分钟", true)
                sensorEntity.inMoveTime = false
            }
        }
        checkRecordPointStatus()
    }

    private var lastMoveTime = 0L
    /**
     * Once per checkRecordTimeInterval it reviews the gathered ratios, then turns record mode off
     * after recordPointTimeInterval has passed since it was last turned on.
     */
    private fun checkRecordPointStatus() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastPrintLogTime > config.checkRecordTimeInterval) {
            val historySnapshot = accHistoryData.toList()
            // Record mode turns on only when every ratio in the period exceeds
            // needRecordTriggerRate; the reverse scan then logs how many entries back from the
            // newest the last triggering ratio was.
            val count = historySnapshot.size
            // 是否开启关闭根据数据是否是连续
            if (historySnapshot.all { it > config.needRecordTriggerRate }) { // 全为true
                sensorEntity.needRecordPoint = true
                lastRecordPointTime = currentTime
                DorrerixLog.log("MovementMonitor:checkRecordPointStatus-----开启记录定位状态", true)
            }
            // 从最新到最旧遍历数据
            for (i in historySnapshot.indices.reversed()) {
                val data = historySnapshot[i]
                if (data > triggerRate()) {
                    DorrerixLog.log(
                        "MovementMonitor:checkRecordPointStatus------${count - i - 1}秒前触发率为 $data 高于触发率 ${triggerRate()}，判断移动了",
                        true
                    )
                    break
                }
            }
            DorrerixLog.log("MovementMonitor:checkRecordPointStatus $accHistoryData", true)
            lastPrintLogTime = currentTime
            // Clearing here makes each period's all-check consider only that period's windows.
            accHistoryData.clear()
        }

        // 筛选记录点
        if (sensorEntity.needRecordPoint) {
            // Record mode times out from the last time it was turned on, not from the last
            // movement.
            if (currentTime - lastRecordPointTime > config.recordPointTimeInterval) {
                DorrerixLog.log("MovementMonitor:checkRecordPointStatus-----关闭记录定位状态", true)
                sensorEntity.needRecordPoint = false
            }
        }
    }

    /**
     * Reads the bounded active history: the last five windows all active means moving; no active
     * window and more than half of historyMaxSize entries means stationary.
     */
    private fun getSensorActiveStatus(): SensorStatus {
        val historySnapshot = activeHistoryData.toList()
        // 判断活跃状态
        val isActivity = historySnapshot.takeLast(5).all { it }
        val isStationary =
            historySnapshot.none { it } && historySnapshot.size > config.historyMaxSize / 2
        return if (isActivity) {
            SensorStatus.ActiveMoving
        } else if (isStationary) {
            DorrerixLog.log(
                "MovementMonitor:getSensorActiveStatus 传感器状态为静止-----${activeHistoryData}",
                true
            )
            SensorStatus.Stationary
        } else {
            SensorStatus.Unknown
        }
    }

    /**
     * True only for the stationary case; moving and unknown both give false.
     */
    fun isStationaryStatus(): Boolean {
        return getSensorActiveStatus() == SensorStatus.Stationary
    }
}
