/*
 * Promotional banner dialog shown at most once per content version. show compares the version
 * stored under popupKey with contentVersion, stores the new version, sends a tracking event and
 * then displays the dialog. Tapping the banner runs onConfirm and then dismisses. Every dismiss
 * goes through the override, which fires onDismissCallback first.
 */
package com.valvovia.canread.views

import app.account.AppPreferences
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.valvovia.canread.databinding.DialogMainBinding
import com.valvovia.canread.net.MallPagePopupEvent
import com.valvovia.canread.net.service.BannerModel
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.widget.dialog.CommonDialog
import com.valvovia.yaread.R

class MainDialog protected constructor() : CommonDialog<DialogMainBinding>(null)
        , View.OnClickListener {
    /**
     * show() reads bannerModel, contentVersion, popupKey and popupTimeKey, so all four must be
     * assigned before it is called. getVB also needs bannerModel when it builds the view.
     */
    lateinit var bannerModel: BannerModel
    lateinit var contentVersion: String
    lateinit var popupKey: String
    lateinit var popupTimeKey: String
    /**
     * Invoked on every dismiss call, including the one that follows a banner tap.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun getVB(): DialogMainBinding = DialogMainBinding.inflate(layoutInflater).apply {
        ivBanner.setOnClickListener(this@MainDialog)
        ivClose.setOnClickListener(this@MainDialog)
        ivBanner.setImageURI(bannerModel.image)
    }

    /**
     * Sizes the window to its content and dims whatever is behind it by 0.4.
     */
    override fun configWindow(window: Window) {
        val attr = window.attributes
        attr.width = ViewGroup.LayoutParams.WRAP_CONTENT
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attr
        window.setDimAmount(0.4f)
    }

    var onConfirm: (() -> Unit)? = null

    override fun dismiss() {
        onDismissCallback?.invoke()
        super.dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_banner -> {
                onConfirm?.invoke()
                dismiss()
            }

            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    override fun show() {
        // Example: a stored "v2" with contentVersion "v2" returns without showing, while
        // contentVersion "v3" stores "v3" and shows.
        val lastDate = AppPreferences.storeHolder.value.getString(popupKey, "")
        val expire = AppPreferences.storeHolder.value.getLong(popupTimeKey, -1)
        if (TextUtils.equals(lastDate, contentVersion)) {
            return
        }
        AppPreferences.storeHolder.value.putString(popupKey, contentVersion)
        // popupTimeKey is written with the login uid from LoginStorage.
        AppPreferences.storeHolder.value.putLong(popupTimeKey, LoginStorage.getLoginUid())
        // The tracking event is sent before the dialog is shown and carries the banner's mall,
        // banner and novel ids as strings.
        Trackers.sendTrackData(
            MallPagePopupEvent(
                bannerModel.mallId.toString(), bannerModel.id.toString(), bannerModel.novelId.toString()
            )
        )
        super.show()
    }
}
