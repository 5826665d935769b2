// Stand-in for the Mintegral ads SDK (not served): banner and rewarded loads report "no fill", show does nothing.
package com.mbridge.msdk.out

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.mbridge.msdk.MBridgeSDK

private fun later(r: () -> Unit) { Handler(Looper.getMainLooper()).post(r) }

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk
}

interface SDKInitStatusListener {
    fun onInitSuccess()
    fun onInitFail(errorMsg: String)
}

class MBridgeIds(val placementId: String, val unitId: String)

class RewardInfo(val isCompleteView: Boolean)

class BannerSize(val type: Int, val width: Int, height: Int) {
    val height: Float = height.toFloat()
}

interface BannerAdListener {
    fun onLoadFailed(ids: MBridgeIds?, errorMsg: String?)
    fun onLoadSuccessed(ids: MBridgeIds?)
    fun onLogImpression(ids: MBridgeIds?)
    fun onClick(ids: MBridgeIds?)
    fun onLeaveApp(ids: MBridgeIds?)
    fun showFullScreen(ids: MBridgeIds?)
    fun closeFullScreen(ids: MBridgeIds?)
    fun onCloseBanner(ids: MBridgeIds?)
}

class MBBannerView(context: Context) : FrameLayout(context) {
    private var ids = MBridgeIds("", "")
    private var listener: BannerAdListener? = null

    /**
     * Keeps only the ids; the size is ignored, unlike the real banner.
     */
    fun init(size: BannerSize, placementId: String, unitId: String) { ids = MBridgeIds(placementId, unitId) }
    fun setBannerAdListener(l: BannerAdListener?) { listener = l }
    /**
     * Ignored; the real banner uses it to show or hide a close button.
     */
    fun setAllowShowCloseBtn(allow: Boolean) {}
    fun load() { later { listener?.onLoadFailed(ids, "No fill") } }
    fun onPause() {}
    fun onResume() {}
}

interface RewardVideoListener {
    fun onLoadSuccess(ids: MBridgeIds)
    fun onVideoLoadSuccess(ids: MBridgeIds)
    fun onVideoLoadFail(ids: MBridgeIds, errorMsg: String)
    fun onAdShow(ids: MBridgeIds)
    fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo)
    fun onShowFail(ids: MBridgeIds, errorMsg: String)
    fun onVideoAdClicked(ids: MBridgeIds)
    fun onVideoComplete(ids: MBridgeIds)
    fun onEndcardShow(ids: MBridgeIds)
}

class MBRewardVideoHandler(context: Context, placementId: String, unitId: String) {
    private val ids = MBridgeIds(placementId, unitId)
    private var listener: RewardVideoListener? = null

    /**
     * Fixed false; the real handler reports true once a rewarded video has loaded.
     */
    val isReady: Boolean get() = false

    fun setRewardVideoListener(l: RewardVideoListener?) { listener = l }
    fun load() { later { listener?.onVideoLoadFail(ids, "No fill") } }
    fun show() {}
}
