/*
 * Decides whether the app runs on an emulator from cached build and system-property values,
 * package features, sensors, display data and network interfaces. getEmulatorCode runs five checks
 * in a fixed order and returns the first match as a code from "001" to "005", or "0" when none
 * matches. Build values are gathered once into a lazy map shared by the build and QEMU checks,
 * while sensor and display data are read again from the Context on every call. getDeviceInfoMap
 * exposes the same raw data as strings.
 */
package device.util

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.Log
import java.net.NetworkInterface

/**
 * 模拟器检测工具：通过收集设备特征信息判断当前运行环境是否为模拟器。
 */
internal object EmulatorDetector {
    /**
     * Built on first access and then reused, since Build values do not change while the process
     * runs.
     */
    private val profileLazy by lazy {
        buildProfileInfo()
    }

    private fun buildProfileInfo() = mutableMapOf<String, String?>(
        "product" to Build.PRODUCT,
        "device" to Build.DEVICE,
        "board" to Build.BOARD,
        "manufacturer" to Build.MANUFACTURER,
        "brand" to Build.BRAND,
        "model" to Build.MODEL,
        "hardware" to Build.HARDWARE,
        "fingerprint" to Build.FINGERPRINT,
        "type" to Build.TYPE,
        "tags" to Build.TAGS,
        "user" to Build.USER,
        "host" to Build.HOST,
        "sdk_version" to Build.VERSION.SDK_INT.toString(),
        "android_version" to Build.VERSION.RELEASE,
        "security_patch" to Build.VERSION.SECURITY_PATCH,
    ).also { profile ->
        // Build.SKU 和 Build.ODM_SKU 需要 API level 31
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // These keys are added only on API 31 and above, so on older devices they are missing
            // from the map.
            profile["sku"] = Build.SKU
            profile["odm_sku"] = Build.ODM_SKU
            profile["media_performance_class"] = Build.VERSION.MEDIA_PERFORMANCE_CLASS.toString()
        }

        // SystemProperties is reached by reflection; if that fails, the two qemu keys are absent
        // and the later checks read them as empty strings.
        try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            val method = systemProperties.getMethod("get", String::class.java)
            profile["kernel_qemu"] = method.invoke(null, "ro.kernel.qemu") as? String
            profile["boot_qemu"] = method.invoke(null, "ro.boot.qemu") as? String
        } catch (e: Exception) {
            logError("profileInfo error: $e")
        }
        logInfo("profileInfo: $profile")
    }

    fun getEmulatorCode(context: Context): String {
        // The checks are chained with else-if, so only the first match sets the code; for example,
        // brand "generic" with hardware "ranchu" yields "001", not "002".
        var code = "0"

        if (isEmulatorBuild()) {
            code = "001"
        } else if (hasQemuProperties()) {
            code = "002"
        } else if (lacksSensorProfile(context)) {
            code = "003"
        } else if (hasEmulatorDisplay(context)) {
            code = "004"
        } else if (hasTunInterface()) {
            code = "005"
        }
        Log.i("VirtualUtil", "checkIsEmulatorCode code=${code}")
        return code
    }

    /**
     * 检测 Build 字段中的模拟器特征。
     */
    private fun isEmulatorBuild(): Boolean {
        // A missing or null value becomes an empty string, which matches none of the prefixes
        // below.
        val brand = getProfileInfo()["brand"]?.lowercase() ?: ""
        val model = getProfileInfo()["model"]?.lowercase() ?: ""
        val product = getProfileInfo()["product"]?.lowercase() ?: ""
        val fingerprint = getProfileInfo()["fingerprint"]?.lowercase() ?: ""
        val manufacturer = getProfileInfo()["manufacturer"]?.lowercase() ?: ""

        return brand.startsWith("generic")
                || model.startsWith("sdk")
                || model.startsWith("emulator")
                || product.startsWith("sdk")
                || product.startsWith("emulator")
                || product.startsWith("vbox86p")
                || fingerprint.startsWith("test-keys")
                || fingerprint.startsWith("unknown")
                || manufacturer.startsWith("genymotion")
    }

    /**
     * 检测 QEMU 相关系统属性、硬件名与构建标签。
     */
    private fun hasQemuProperties(): Boolean {
        return try {
            val hardware = getProfileInfo()["hardware"]?.lowercase() ?: ""
            val tags = getProfileInfo()["tags"]?.lowercase() ?: ""
            // 值为 "1" 视为模拟器
            val kernelQemu = getProfileInfo()["kernel_qemu"]?.lowercase() ?: ""
            val bootQemu = getProfileInfo()["boot_qemu"]?.lowercase() ?: ""

            // Property values must equal "1" exactly, and hardware names are compared whole after
            // lowercasing.
            kernelQemu == "1"
                    || bootQemu == "1"
                    || hardware == "goldfish"
                    || hardware == "ranchu"
                    || hardware == "vbox"
                    || tags.startsWith("test-keys")
        } catch (e: Exception) {
            logError("checkSystemProperty error: $e")
            false
        }
    }

    /**
     * 检测是否存在 tun0 网络接口。
     */
    private fun hasTunInterface(): Boolean {
        return try {
            NetworkInterface.getByName("tun0") != null
        } catch (e: Exception) {
            logError("checkNetworkFeatures error: $e")
            false
        }
    }

    /**
     * 通过常见传感器返回值判断是否缺少真实设备的传感器形态。
     */
    private fun lacksSensorProfile(context: Context): Boolean {
        val states = getSensorStates(context)
        // Because the comparison is == false, a key that is missing because the sensor lookup
        // threw never counts as lacking; for example, no telephony plus a camera returns true.
        val noTelephonyButCamera = states["has_telephony"] == false && states["has_camera"] == true
        // Light, pressure and proximity sensors must all be absent; lacking only one of them does
        // not flag the device.
        val lacksBasicSensors = states["has_light_sensor"] == false
                && states["has_pressure_sensor"] == false
                && states["has_proximity_sensor"] == false
        return noTelephonyButCamera || lacksBasicSensors
    }

    /**
     * 通过陀螺仪分辨率、HDR 能力描述与屏幕 DPI 检测模拟器。
     */
    private fun hasEmulatorDisplay(context: Context): Boolean {
        val values = getValueInfo(context)

        val gyroScope = values["gyroScope"] as? Float
        // A missing gyroscope falls back to 0.001, which is not below the threshold, so only a
        // present sensor with a smaller resolution, such as 0.0, flags the device.
        if ((gyroScope ?: 0.001f) < 0.001f) return true

        val hdrCapabilities = values["hdr_capabilities"] as? String
        // Flags a string made of the class name followed by "@", which is the default
        // Object.toString shape.
        if (hdrCapabilities?.startsWith("android.view.Display\$HdrCapabilities@") == true) return true

        // These keys exist only when at least one display was found, so without them the check
        // ends as not an emulator.
        val xDpi = values["display_metrics_x"] as? Float ?: return false
        val yDpi = values["display_metrics_y"] as? Float ?: return false
        // 低于 300 dpi 可判定为模拟器
        return xDpi < 300f && yDpi < 300f
    }

    /**
     * Returns the shared cached map; the first call triggers buildProfileInfo.
     */
    fun getProfileInfo(): Map<String, String?> {
        return profileLazy
    }

    /**
     * 汇总所有运行时特征信息。
     */
    fun getDeviceInfoMap(context: Context) = linkedMapOf(
        "profileInfo" to getProfileInfo().toString(),
        "stateInfo" to getSensorStates(context).toString(),
        "valueInfo" to getValueInfo(context).toString(),
    )

    /**
     * 获取传感器与硬件特征的状态（是否存在）。
     */
    private fun getSensorStates(context: Context) = mutableMapOf<String, Boolean>().also { sensorState ->
        try {
            // If any call below throws, the keys not yet written stay absent rather than false,
            // and lacksSensorProfile then does not count them as lacking.
            val packageManager = context.packageManager
            sensorState["has_telephony"] = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            sensorState["has_camera"] = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // One sensor list is fetched and scanned once per type, so each flag reports whether
            // at least one sensor of that type exists.
            val sensors = sensorManager.getSensorList(Sensor.TYPE_ALL)
            sensorState["has_light_sensor"] = sensors.any { it.type == Sensor.TYPE_LIGHT }
            sensorState["has_pressure_sensor"] = sensors.any { it.type == Sensor.TYPE_PRESSURE }
            sensorState["has_proximity_sensor"] = sensors.any { it.type == Sensor.TYPE_PROXIMITY }
            sensorState["has_accelerometer"] = sensors.any { it.type == Sensor.TYPE_ACCELEROMETER }
            sensorState["has_magnetic_sensor"] = sensors.any { it.type == Sensor.TYPE_MAGNETIC_FIELD }
            sensorState["has_gyroscope"] = sensors.any { it.type == Sensor.TYPE_GYROSCOPE }
            sensorState["has_gravity_sensor"] = sensors.any { it.type == Sensor.TYPE_GRAVITY }
            sensorState["has_step_counter"] = sensors.any { it.type == Sensor.TYPE_STEP_COUNTER }
            sensorState["has_step_detector"] = sensors.any { it.type == Sensor.TYPE_STEP_DETECTOR }
            sensorState["has_heart_rate_sensor"] = sensors.any { it.type == Sensor.TYPE_HEART_RATE }
        } catch (e: Exception) {
            logError("stateInfo error: $e")
        }
        logInfo("stateInfo: $sensorState")
    }

    /**
     * 获取陀螺仪、显示参数等实值。
     */
    private fun getValueInfo(context: Context) = mutableMapOf<String, Any?>().also { sensorValue ->
        try {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
            // Stores null when there is no default gyroscope, and hasEmulatorDisplay does not flag
            // that case.
            sensorValue["gyroScope"] = gyroscopeSensor?.resolution

            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val displayMetrics = context.resources.displayMetrics

            // Only the first display's HDR string is stored; the other displays are only passed to
            // logInfo, which discards the output.
            val displays = displayManager.displays
            for (display in displays) {
                logInfo("checkDisplayProfile display=$display")
            }
            // The HDR string and both DPI values are written together only when a display exists,
            // so with no display all three keys are absent.
            if (displays.isNotEmpty()) {
                sensorValue["hdr_capabilities"] = displays[0].hdrCapabilities.toString()
                sensorValue["display_metrics_x"] = displayMetrics.xdpi
                sensorValue["display_metrics_y"] = displayMetrics.ydpi
            }
        } catch (e: Exception) {
            logError("valueInfo error: $e")
        }
        logInfo("valueInfo: $sensorValue")
    }
}
