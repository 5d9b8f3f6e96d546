/*
 * Watches the accelerometer and opens the home screen when the phone turns face down, while the
 * on/off choice lives in shared preferences under KEY_FLIP_SWITCH. One process-wide instance
 * exists; open registers it with the sensor service and close unregisters it. Storing the flag and
 * starting the listener are separate calls, so a caller that changes the switch makes both.
 */
package com.hello.sandbox.ui.screen

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.hello.sandbox.util.SharedPrefUtils
import top.niunaijun.blackboxa.app.App

/** The flip switch: while open, turning the phone face down goes to the launcher's home screen. */
class ScreenOrientationHelper private constructor() : SensorEventListener {
    /**
     * Non-null exactly while registered; serves as the watching flag for open and isWatching.
     */
    private var sensorManager: SensorManager? = null
    /**
     * Face-down state of the last reading, so home opens only on the change from up to down, not
     * on every reading while down.
     */
    private var faceDown = false

    fun open() {
        if (sensorManager != null) return
        val manager = App.getContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // With no accelerometer, open returns and the helper stays unregistered.
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        sensorManager = manager
    }

    fun close() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
        // Reset so the next open starts as face up.
        faceDown = false
    }

    fun isWatching() = sensorManager != null

    override fun onSensorChanged(event: SensorEvent) {
        // Example: lying face down reads about -9.8 on z and passes the threshold; face up reads
        // about +9.8.
        val down = event.values[2] < -8f
        if (down && !faceDown) {
            // NEW_TASK is required because the application context is not an activity.
            App.getContext().startActivity(
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        faceDown = down
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        const val KEY_FLIP_SWITCH = "flip_switch_open"
        private val instance = ScreenOrientationHelper()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun updateSwitch(context: Context, open: Boolean) = SharedPrefUtils.saveData(context, KEY_FLIP_SWITCH, open)

        @JvmStatic
        fun isSwitchOpen(context: Context) = SharedPrefUtils.getBooleanData(context, KEY_FLIP_SWITCH, false)
    }
}
