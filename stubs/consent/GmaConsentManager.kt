// Stand-in for the consent manager over Google's User Messaging Platform SDK (not served): no consent form
// exists here, so gathering and info requests finish at once without an error and no privacy options are required.
// ConsentManager is the name the settings screen uses for the same manager.
package consent

import android.app.Activity
import android.content.Context
import com.google.android.ump.FormError

typealias ConsentManager = GmaConsentManager

class GmaConsentManager private constructor() {
    val isPrivacyOptionsRequired: Boolean get() = false

    fun gatherConsent(activity: Activity, testDeviceHashedId: String, onShowLoading: () -> Unit, onGatheringComplete: (FormError?) -> Unit) {
        onGatheringComplete(null)
    }

    fun requestConsentInfo(activity: Activity, testDeviceHashedId: String, onComplete: (FormError?) -> Unit) {
        onComplete(null)
    }

    fun showPrivacyOptionsForm(activity: Activity, onDismissed: (FormError?) -> Unit) {
        onDismissed(null)
    }

    companion object {
        @Volatile private var instance: GmaConsentManager? = null

        @JvmStatic
        fun getInstance(context: Context): GmaConsentManager =
            instance ?: synchronized(this) { instance ?: GmaConsentManager().also { instance = it } }

        @JvmStatic
        fun create(context: Context): GmaConsentManager = getInstance(context)
    }
}
