/*
 * Two-button dialog about the reader banner. Confirm only closes it. Cancel clears the
 * shown-banner preference, sends a manual-close tracking event and asks the reader to recheck the
 * banner.
 */
package com.valvovia.canread.read

import app.account.AppPreferences
import com.valvovia.canread.net.ManuallyClosesBanner
import com.valvovia.tracker.Trackers
import com.valvovia.widget.dialog.DialogTwoButton

class HideAdDialog(private val activity: ReaderActivity, content: String?, left: String?, center: String?, right: String?) : DialogTwoButton(activity, content, left, right, center, 2) {
    override fun onConfirmClick() {
        dismiss()
    }

    override fun onCancelClick() {
        dismiss()
        // The preference is cleared before the recheck below runs.
        AppPreferences.hasShowReaderBanner = false
        Trackers.sendTrackData(ManuallyClosesBanner())
        activity.check2ShowBannerAd()
    }
}
