package device.notch

import android.app.Activity
import com.valvovia.util.NotchUtils

/**
 * Activity 是否为 刘海屏
 * @receiver Activity
 * @return Boolean
 */
fun Activity.hasNotchScreen(): Boolean {
    // Delegates the whole check to NotchUtils for this activity.
    return NotchUtils.isNotchScreen(this)
}
