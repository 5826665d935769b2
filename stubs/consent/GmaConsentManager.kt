// Stand-in for the consent manager over Google's User Messaging Platform SDK (not served): no consent form
// exists, so gathering finishes at once without an error and ads may be requested.
package consent

import android.app.Activity
import android.content.Context
import com.google.android.ump.FormError

class GmaConsentManager private constructor() {
    fun gatherConsent(activity: Activity, testDeviceHashedId: String, onShowLoading: () -> Unit, onGatheringComplete: (FormError?) -> Unit) {
        onGatheringComplete(null)
    }

    companion object {
        @Volatile private var instance: GmaConsentManager? = null

        @JvmStatic
        fun getInstance(context: Context): GmaConsentManager =
            instance ?: synchronized(this) { instance ?: GmaConsentManager().also { instance = it } }
    }
}
