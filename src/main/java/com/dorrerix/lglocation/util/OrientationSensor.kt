/*
 * Turns accelerometer, magnetometer and gyroscope events into yaw, pitch and roll in degrees.
 * Every event refreshes the cached readings, derives raw angles from a rotation matrix, and
 * smooths yaw with a complementary filter that adds the gyroscope's z increment and leans toward
 * the magnetic azimuth. Results go to a state flow that registerChangeWithLifecycle forwards to a
 * callback while the owner is started.
 */
package com.dorrerix.lglocation.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 手机姿态传感器
 */
class OrientationSensor(context: Context) : SensorEventListener {
    private val sensorManager: SensorManager by lazy {
        context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    private val accSensor: Sensor? by lazy {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }
    private val magSensor: Sensor? by lazy {
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    private val gyroSensor: Sensor? by lazy {
        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    }

    private var accValues = FloatArray(3)      // accel[x,y,z] m/s²
    private var magValues = FloatArray(3)      // geomag[x,y,z] µT
    /**
     * Only index 2 feeds the yaw filter; it holds angular rate times elapsed seconds and is
     * cleared after each use.
     */
    private var gyroValues = FloatArray(3)     // gyro[x,y,z] 积分后的角度增量 (rad)

    private var rotationMatrix = FloatArray(9)
    private var orientationAngles = FloatArray(3)  // 0=yaw,1=pitch,2=roll (rad)

    private var fusedYaw = 0.0                 // 当前融合输出的航向角
    private var lastTimestamp = 0L             // 上次陀螺仪事件的时间戳 (ns)
    private val alpha = 0.98                   // 互补滤波系数：0.98 更信陀螺仪

    data class Orientation(
        val yaw: Double,
        val pitch: Double,
        val roll: Double
    )

    private val orientationFlow = MutableStateFlow(Orientation(0.0, 0.0, 0.0))

    private var lastUpdateTime: Long = 0
    private var lastYaw = 0.0
    private val minInterval = 100L  // 最小时间间隔：100ms
    private val minYawInterval = 20.0  // 最小角度阈值：20度

    fun registerChangeWithLifecycle(
        lifecycleOwner: LifecycleOwner,
        onChange: (yaw: Float, pitch: Float, roll: Float) -> Unit
    ) {
        // repeatOnLifecycle runs the block each time the owner reaches STARTED and cancels it when
        // it drops below, so the finally unregisters the sensors on every stop.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.lifecycle
                .repeatOnLifecycle(Lifecycle.State.STARTED) {
                    openSensors()
                    try {
                        orientationFlow.collect { data ->
                            onChange(data.yaw.toFloat(), data.pitch.toFloat(), data.roll.toFloat())
                        }
                    } finally {
                        closeSensors()
                    }
                }
        }
    }

    private fun openSensors() {
        accSensor?.also { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
        magSensor?.also { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
        gyroSensor?.also { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI) }
    }

    private fun closeSensors() {
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            // Values are cloned because the framework may reuse the event's array.
            Sensor.TYPE_ACCELEROMETER -> accValues = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> magValues = event.values.clone()
            Sensor.TYPE_GYROSCOPE -> {
                // The first gyroscope event only records its timestamp, since there is no earlier
                // one to measure dt from.
                if (lastTimestamp != 0L) {
                    val dt = (event.timestamp - lastTimestamp).toDouble() / 1_000_000_000.0 // ns → s
                    // 水平旋转角速度在 z 轴
                    for (i in 0..2) gyroValues[i] = (event.values[i] * dt).toFloat()
                }
                lastTimestamp = event.timestamp
            }
        }

        // 旋转矩阵→方位角
        if (SensorManager.getRotationMatrix(rotationMatrix, null, accValues, magValues)) {
            // getRotationMatrix fails while the accelerometer or magnetometer vector is too small,
            // including the initial zero arrays, so nothing is emitted until both have reported.
            SensorManager.getOrientation(rotationMatrix, orientationAngles)

            // getOrientation gives azimuth and roll in [-π, π] and pitch in [-π/2, π/2], so these
            // are within [-180, 180] degrees.
            val magAzimuth = Math.toDegrees(orientationAngles[0].toDouble())
            val rawPitch = Math.toDegrees(orientationAngles[1].toDouble())
            val rawRoll = Math.toDegrees(orientationAngles[2].toDouble())

            // 互补滤波更新 fusedYaw
            // gyroValues[2] 是绕 z 轴角速度经 dt 积分后的角度增量
            val predictedYaw = fusedYaw + gyroValues[2]
            // The error is wrapped into [-180, 180] so the filter turns the short way: azimuth 170
            // and predicted -170 give 340, then -20.
            var yawError = (magAzimuth - predictedYaw) % 360
            if (yawError > 180) yawError -= 360 else if (yawError < -180) yawError += 360
            // With alpha 0.98 only 2% of the error is applied per event: -170 + 0.02 × -20 =
            // -170.4.
            fusedYaw = predictedYaw + (1 - alpha) * yawError
            // Wraps into [-180, 180): 190 becomes (190 + 540) % 360 - 180 = -170.
            fusedYaw = ((fusedYaw % 360) + 540) % 360 - 180
            // Cleared so the same gyroscope increment is not added again on a later accelerometer
            // or magnetometer event.
            gyroValues[2] = 0f

            // 归一化到 [0,360)
            val yaw = ((fusedYaw + 360) % 360)
            // As with yaw, a pitch of -30 becomes 330, and a yaw of -170.4 became 189.6.
            val pitch = ((rawPitch + 360) % 360)
            val roll = ((rawRoll + 360) % 360)
            
            // 更新当前时间并设置值
            val currentTime = System.currentTimeMillis()
            orientationFlow.update {
                Orientation(
                    yaw = yaw,
                    pitch = pitch,
                    roll = roll
                )
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // no-op
    }
}
