/*
 * Inflates each listed generated binding class by reflection inside a plain AppCompatActivity. It
 * collects one failure message per binding instead of stopping at the first. Each class is found
 * by its name plus the Binding suffix and gets a fresh FrameLayout parent. It is made through its
 * three-argument inflate, else the first two-argument method starting with inflate, or through
 * bind for one layout. The test passes only when no failure was collected and the list still holds
 * 112 names.
 */
package com.valvovia.canread.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.valvovia.yaread.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job: every binding class of the first commit inflates its layout and finds each view it names. */
@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    /**
     * These are simple names without the Binding suffix. The count is asserted at the end, so
     * adding or removing a name means changing 112 there too.
     */
    private val names = listOf(
        "ActivityAbout", "ActivityAuthorInfo", "ActivityBookBannerDetail", "ActivityBookInfo", "ActivityBooks",
        "ActivityReader", "ActivityReaderMode", "ActivitySendGiftsDialog", "ActivitySetting", "ActivityWeb",
        "ActivityWebDialog", "ActivityWebDialogCustom", "AdapterMoreItem", "DialogAds", "DialogBookRateUs",
        "DialogContentCopyright", "DialogDownload", "DialogReadLimitBalance", "DialogReadLimit",
        "DialogReadLimitCountdown", "DialogReadLimitFreeBonus", "DialogReadLimitFreeTips",
        "DialogReadLimitSubscribe", "DialogVersionUpdate", "DialogWasted5minsAds", "FragmentBookDetail",
        "FragmentMallTag", "FragmentMine", "FragmentNovelSearch", "FragmentReadRecommend", "FragmentReward",
        "FragmentShelf", "FragmentSubscribe", "FragmentWallet", "FragmentWeb", "HeaderBookShelf", "ItemAuthorNovel",
        "ItemBanner", "ItemBannerCard", "ItemBannerConstraint", "ItemDefaultReadEndBook", "ItemFeedbackPicture",
        "ItemFeedbackProblem", "ItemHotRank", "ItemHotSearchLayout", "ItemLayoutCountDownDiscount",
        "ItemLayoutCountDownFree", "ItemLayoutMultiCard", "ItemLayoutSingleCard", "ItemPaymentLimitSubscribeProduct",
        "ItemPaymentMembershipProduct", "ItemPaymentMore", "ItemPaymentTopupProduct", "ItemPaymentWay",
        "ItemRanking", "ItemRankingOneColumns", "ItemTopFansMore", "ItemTopFansSecond", "ItemTopFansThird",
        "ItemVerticalNew", "ItemVerticalNovel", "ItemWalletFlow", "LayoutBookDetailDiscount", "LayoutBookDetailFree",
        "LayoutChapterEnd", "LayoutChapterFastOpera", "LayoutChapterInsertSubscribe", "LayoutChapterNativeAd",
        "LayoutDlProgress", "LayoutEndViewFooter", "LayoutFastReading", "LayoutFirstChapterItem",
        "LayoutFlagRecommend", "LayoutInsertSubscribeChapterNativeAd", "LayoutInterAdLoading", "LayoutInterAdStub",
        "LayoutLanguageItem", "LayoutLimitCountdownCard", "LayoutLockBalanceInfo", "LayoutLockFree",
        "LayoutLockStub", "LayoutLockUnlockButton", "LayoutLockUnlockWatchAd", "LayoutLockView", "LayoutLockWelfare",
        "LayoutLoginHead", "LayoutLoopCard", "LayoutMallTitle", "LayoutMineContentForm", "LayoutMineContentWallet",
        "LayoutMineHeadUserinfo", "LayoutMineHeadWallet", "LayoutMineLimitSubscribe",
        "LayoutMineLimitSubscribeReward", "LayoutMineLimitSubscribeWallet", "LayoutMineMembership",
        "LayoutMineReward", "LayoutMsgBoxButton", "LayoutMsgBoxTitle", "LayoutMsgBoxTitleSelf", "LayoutNativeAd",
        "LayoutRankingVp", "LayoutReadItem", "LayoutReaderPayment", "LayoutReadingMenu", "LayoutRegisterGuide",
        "LayoutSendGiftIncDec", "LayoutShelfLimitFree", "LayoutShelfWatchAdsGet", "LayoutShimmerBookInfo",
        "LayoutShimmerMallContent", "LayoutShimmerMallPage"
    )

    @Test
    fun everyBindingInflates() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // Class.forName runs outside runCatching, so a missing binding class throws at once and
        // fails the test rather than being listed.
        val failures = names.mapNotNull { name ->
            val type = Class.forName("com.valvovia.canread.databinding.${name}Binding")
            // Any exception from reflection, inflating or the cast becomes "name: cause". The
            // cause is preferred because Method.invoke wraps what the binding threw.
            runCatching {
                val parent = FrameLayout(activity)
                // Bindings of layouts with a merge root have no three-argument inflate, so the
                // fallback passes the parent as the root. When neither method exists, first throws
                // and that binding is reported as failed.
                val binding = when {
                    // FastReadingView inflates its layout into itself and then binds it.
                    name == "LayoutFastReading" -> type.getMethod("bind", View::class.java)
                        .invoke(null, View.inflate(activity, R.layout.ff, parent))
                    else -> type.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                        ?.invoke(null, inflater, parent, false)
                        ?: type.methods.first { it.name.startsWith("inflate") && it.parameterCount == 2 }
                            .invoke(null, inflater, parent)
                } as ViewBinding
                // A binding that misses a view it names has already thrown inside inflate or bind,
                // so reaching root means the binding succeeded.
                binding.root
            }.exceptionOrNull()?.let { "$name: ${(it.cause ?: it)}" }
        }
        // The message joins every failure, so one failing run lists all broken bindings.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
        assertEquals(112, names.size)
    }
}
