/*
 * Shows a bottom-anchored dialog for a book that lists gifts in a three-column grid, shows the
 * user's balance, and sends the chosen gift. It loads the gift list and balance on create and from
 * the error layout's refresh action, and it refetches the balance on every resume. The confirm
 * button sends a gift right away, or for ad-type gifts it first plays a rewarded ad and sends only
 * after the ad closes with a reward earned. Sending checks the cached gold or bonus balance,
 * chosen by currencyType. When that balance is too low, it opens the charge or rewards page
 * instead.
 */
package com.valvovia.canread.rank

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.BookUnlockApi
import app.api.GiftApi
import com.blankj.utilcode.util.ScreenUtils
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivitySendGiftsDialogBinding
import com.valvovia.canread.net.service.GiftModel
import com.valvovia.canread.net.service.SendGiftParam
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.canread.web.WebActivity
import com.valvovia.canread.web.WebDialogActivity
import com.valvovia.common.AppConfig
import com.valvovia.plugin.ads.AdsProxy
import com.valvovia.plugin.ads.AdsRewardedCallback
import com.valvovia.plugin.ads.AidType
import com.valvovia.plugin.ads.CustomReceiveModel
import com.valvovia.user.LoginStorage
import com.valvovia.util.ToastUtil
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R
import com.welbefen.network.RetrofitManager
import kotlinx.coroutines.launch
import logger.SwLogger

class SendGiftsDialogActivity : BaseActivity<ActivitySendGiftsDialogBinding>() {
    companion object {

        /**
         * The book id travels as the "bookId" extra, and the bookId property reads it back.
         */
        fun start(context: Context, bookId: Long) {
            val intent = Intent(context, SendGiftsDialogActivity::class.java)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }

    private var adapter: GiftAdapter? = null

    /**
     * gold and bonus cache the last successful balance fetch and stay null until one arrives.
     */
    private var gold: Int? = null
    private var bonus: Int? = null
    /**
     * Holds the gift across ad playback, because the reward callback fires later and has no other
     * way to know which gift to send.
     */
    private var selectedGift: GiftModel? = null

    /**
     * If the extra is missing, this falls back to 0.
     */
    private val bookId get() = intent.getLongExtra("bookId", 0)
    /**
     * A value of 1 selects bonus (score) currency and 0 selects gold. It decides which balance
     * text is shown and which cached balance sendGift checks, and it is also passed to
     * GiftAdapter.
     */
    private val currencyType get() = if (AppConfig.isLimitFreeSupported()) 1 else 0

    private val rewardedCallback = object : AdsRewardedCallback() {
        override fun getCustomData(responseId: String?, callbackExtra: Any?): String? {
            // Returns the JSON string built in playAdForGift when the extra is a String, and null
            // otherwise.
            return callbackExtra as? String
        }

        override fun onAdDismissed(earnedReward: Boolean) {
            super.onAdDismissed(earnedReward)
            // Closing the ad without earning the reward sends nothing. selectedGift is not cleared
            // here.
            selectedGift?.let {
                if (earnedReward) {
                    sendGift(it)
                }
            }
        }
    }

    override fun getVBin(): ActivitySendGiftsDialogBinding {
        return ActivitySendGiftsDialogBinding.inflate(layoutInflater)
    }

    override fun startAnimation() {
        super.startAnimation()
        overridePendingTransition(R.anim.o, R.anim.a6)
    }

    override fun endAnimation() {
        super.endAnimation()
        overridePendingTransition(R.anim.a6, R.anim.p)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Multiplying before dividing keeps integer precision; for example, a screen height of
        // 2000 px gives a dialog height of 1400 px.
        params.height = ScreenUtils.getAppScreenHeight() * 70 / 100
        window.attributes = params
        window.setGravity(Gravity.BOTTOM)

        mViewBinding.closeImage.setOnClickListener(this)
        mViewBinding.confirmButton.setOnClickListener(this)
        mViewBinding.netErrorLayout.setOnRefreshClickListener { reloadData() }

        reloadData()
    }

    override fun onResume() {
        super.onResume()
        refreshBalance()
    }

    override fun onClick(v: View, id: Int) {
        super.onClick(v, id)
        if (v === mViewBinding.closeImage) {
            finish()
        } else if (v === mViewBinding.confirmButton) {
            // Nothing happens when no gift is flagged as selected or the adapter has not been
            // created yet.
            val giftRes = getSelectedGift() ?: return
            if (giftRes.isAdType) {
                playAdForGift(giftRes)
            } else {
                sendGift(giftRes)
            }
        }
    }

    private fun reloadData() {
        requestGiftList()
        refreshBalance()
    }

    private fun playAdForGift(gift: GiftModel) {
        selectedGift = gift
        val data = CustomReceiveModel(CustomReceiveModel.ADV_GIFT, LoginStorage.getLoginUid()).toGson()
        AdsProxy.playRewardedAd(this, AidType.rank, data, rewardedCallback)
    }

    private fun getSelectedGift(): GiftModel? {
        // adapter stays null until the first non-null gift list is bound.
        val gifts = adapter?.gifts ?: return null
        return gifts.firstOrNull { it.isSelect }
    }

    /**
     * 获取账户余额
     */
    private suspend fun queryCoins() = RetrofitManager
        .request(BookUnlockApi::class.java, { it.getUserBalance() },
            { it },
            {
                // On failure it shows the server message as a toast when there is one, logs the
                // error, and yields null, so refreshBalance hides the balance line; on success the
                // whole response is returned.
                if (!it.msg.isNullOrEmpty()) ToastUtil.showToast(it.msg!!)
                SwLogger.error("DownloadDialog", "queryCoin fail, ${it.code}, ${it.msg}")
                null
            }, null, null,
            {
                SwLogger.error("DownloadDialog", "queryCoin error, $it")
                null
            }, lifecycleScope)
        .await()

    private fun refreshBalance() {
        lifecycleScope.launch {
            // A null response or null data hides the balance text rather than showing stale
            // numbers.
            queryCoins()?.data?.let { data ->
                gold = data.gold
                bonus = data.bonus
                val giftCoinsText = String.formatUsLocale(getString(R.string.nx), gold)
                val giftScoreText = String.formatUsLocale(getString(R.string.nw), bonus)
                val balanceText = if (currencyType == 1) giftScoreText else giftCoinsText
                val stringBuilder = SpannableString(balanceText)
                // first ASCII or full-width colon
                val indexTag = stringBuilder.indexOfFirst { it == ':' || it == '：' }
                // The span runs from the colon up to the first space. For example, in "Balance:120
                // coins" indexTag is 7 and indexSpace is 11, so ":120" is styled.
                val indexSpace = stringBuilder.indexOf(" ")
                // INCLUSIVE_EXCLUSIVE means the colon is inside the span and the space is not.
                stringBuilder.setSpan(BoldColorSpan(this@SendGiftsDialogActivity), indexTag, indexSpace, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                mViewBinding.textCount.text = stringBuilder
                mViewBinding.textCount.visibility = View.VISIBLE
            } ?: run {
                mViewBinding.textCount.visibility = View.GONE
            }
        }
    }

    private fun bindGiftList(list: List<GiftModel>) {
        if (adapter == null) {
            // The adapter, grid and spacing decoration are created only on the first bind, so
            // later reloads reuse them and do not stack decorations.
            adapter = GiftAdapter(this, this::selectGift, this::showSelectedScore, currencyType)
            mViewBinding.giftList.adapter = adapter
            mViewBinding.giftList.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
            mViewBinding.giftList.addItemDecoration(SpaceItemDecoration(6f, 4f, false))
        }
        // Each gift's quantity is reset to 1 before it is shown, and sendGift sends selectCount as
        // the quantity.
        list.forEach { its -> its.selectCount = 1 }
        adapter!!.submitGifts(list)
        val errorLayout = mViewBinding.netErrorLayout
        if (list.isEmpty()) {
            errorLayout.visibility = View.VISIBLE
        } else {
            errorLayout.visibility = View.GONE
            // With no argument, this selects the first gift and enables confirm.
            selectGift()
        }
    }

    private fun requestGiftList() {
        // This avoids opening a second loader when a reload starts while one is already showing.
        if (!isShowLoad()) showLoad()
        RetrofitManager.request(GiftApi::class.java,
            { it.getGifts() },
            {
                // Null data only closes the loader and leaves the list and error layout as they
                // were.
                it.data?.let { its -> bindGiftList(its) }
                closeLoad()
            }, {
                closeLoad()
                SwLogger.error("TopFansActivity", "requestGiftList fail, ${it.code}, ${it.msg}")
            }, null, null,
            {
                closeLoad()
                SwLogger.error("TopFansActivity", "requestGiftList error, $it")
            })
    }

    private fun sendGift(gift: GiftModel) {
        // The local pre-check uses the cached balance. A null balance, meaning it is not loaded
        // yet, skips the check and leaves the decision to the server's code 70004.
        val balance = if (currencyType == 1) bonus else gold
        // For example, with bonus 50 and priceCount 80, the charge or rewards page opens without
        // any request being sent.
        if (balance != null && balance < gift.priceCount) {
            showChargeOrRewards()
            return
        }
        showLoad()
        lifecycleScope.launch {
            val code = RetrofitManager
                .request(GiftApi::class.java,
                    { it.sendGift(SendGiftParam(bookId, gift.id, gift.selectCount)) },
                    { closeLoad(); it.status }, {
                        closeLoad()
                        SwLogger.error("TopFansActivity", "requestSendGifts fail, ${it.status}, ${it.message}")
                        it.status
                    }, null, null,
                    {
                        closeLoad()
                        SwLogger.error("TopFansActivity", "requestSendGifts error, $it")
                    })
                .await()
            if (code == 0) {
                SendGiftsResultDialog(this@SendGiftsDialogActivity, gift).show()
                // After a successful send, the balance is refetched and a rewarded ad is preloaded
                // for the next ad-type gift.
                refreshBalance()
                AdsProxy.preLoadRewardedAd(this@SendGiftsDialogActivity, AidType.rank)
            } else if (code == 70004) {
                // insufficient balance
                showChargeOrRewards()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showSelectedScore(gift: GiftModel) {
        // The adapter also calls this back when a selection changes, so the price label and the
        // confirm state follow the tapped gift.
        mViewBinding.textPrice.text = String.formatUsLocale(getString(R.string.px), gift.scoreCount)
        mViewBinding.confirmButton.isEnabled = true
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectGift(giftRes: GiftModel? = null) {
        val gifts = adapter?.gifts
        // Uses the given gift, or else the first in the list. With no gifts at all, confirm is
        // disabled and nothing is flagged.
        val gift = giftRes ?: gifts?.firstOrNull() ?: run {
            mViewBinding.confirmButton.isEnabled = false
            return
        }
        // Flags every gift whose id matches and clears the rest, which is the flag getSelectedGift
        // looks for.
        gifts?.forEach { it.isSelect = it.id == gift.id }
        adapter?.notifyDataSetChanged()
        showSelectedScore(gift)
    }

    private fun showChargeOrRewards() {
        // In limit-free mode the user goes to the rewards web page; otherwise the charge dialog
        // opens.
        if (AppConfig.isLimitFreeSupported()) {
            WebActivity.goRewards(this, "4")
        } else {
            WebDialogActivity.showCharge(this, null, "4", "4")
        }
    }
}
