/*
 * Shows the details of one order handed over as a QueryOrderItem extra. start() puts the item in
 * the intent under "orderItem", and onCreate reads it back, leaving with a toast if it is missing.
 * onCreate then sets the title bar, fills every view through showOrderDetails, sends a show
 * tracking event and turns on the right title-bar icon. A click on that icon reaches onClick,
 * which opens the feedback screen.
 */
package com.valvovia.canread.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityOrderDetailBinding
import com.valvovia.canread.net.OrderDetailShowEvent
import com.valvovia.canread.net.service.QueryOrderItem
import com.valvovia.canread.setting.feedback.FeedbackActivity
import com.valvovia.canread.util.NumberFormatUtil
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import device.util.DateFormatter
import com.valvovia.canread.helper.TitleBarHelper

class OrderDetailActivity : BaseActivity<ActivityOrderDetailBinding>() {

    private lateinit var orderItem: QueryOrderItem

    override fun getVBin(): ActivityOrderDetailBinding {
        return ActivityOrderDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取传递的订单数据
        orderItem = intent?.getParcelableExtra<QueryOrderItem>("orderItem") ?: run {
            // Reached only when the "orderItem" extra is absent. The return ends onCreate early,
            // so no later line reads the lateinit field before it has been set.
            ToastUtil.showToast(R.string.l4)
            finish()
            return
        }

        // 标题栏
        TitleBarHelper.setupTitleBar(this, mViewBinding.titleBar,
            getString(R.string.e8)
        )

        // 显示订单详情
        showOrderDetails(orderItem)

        // 发送展示事件统计
        val trackEvent = OrderDetailShowEvent()
        Trackers.sendTrackData(trackEvent)
        // The icon's clicks go to this activity's onClick, which opens FeedbackActivity.
        mViewBinding.titleBar.ivRight.apply {
            setImageResource(R.mipmap.f6)
            setOnClickListener(this@OrderDetailActivity)
            visibility = View.VISIBLE
        }
    }

    /**
     * Fills every row from data: the amount (twice), the status, channel, flow number, trade
     * number, purchase and refund times, and a coin summary. It is called from onCreate with the
     * same object stored in orderItem, so the data and orderItem references below point to the
     * same item.
     */
    fun showOrderDetails(data: QueryOrderItem) {
        // 设置金额
        mViewBinding.tvAmount.text = getString(R.string.ed,
            NumberFormatUtil.formatPercent(data.amount)
        )

        // 设置状态
        when (orderItem.paymentStatus) {
            // Status 0 shows the hint line and recolors the status text but keeps the text from
            // the layout.
            0 -> {
                mViewBinding.tvStatusHint.visibility = View.VISIBLE
                mViewBinding.tvStatusHint.text = getString(R.string.l5)
                mViewBinding.tvStatus.setTextColor(getColor(R.color.ut))
            }
            // Statuses 1 to 3 hide the hint, and each one sets its own status text and color.
            1, 2, 3 -> {
                mViewBinding.tvStatusHint.visibility = View.GONE
                when (orderItem.paymentStatus) {
                    1 -> {
                        mViewBinding.tvStatus.text = getString(R.string.l_)
                        mViewBinding.tvStatus.setTextColor(getColor(R.color.c4))
                    }
                    2 -> {
                        mViewBinding.tvStatus.text = getString(R.string.l6)
                        mViewBinding.tvStatus.setTextColor(getColor(R.color.ut))
                    }
                    3 -> {
                        mViewBinding.tvStatus.text = getString(R.string.l9)
                        mViewBinding.tvStatus.setTextColor(getColor(R.color.vf))
                    }
                }
            }
            else -> {
                // Any other status only hides the hint. The status text and color stay as the
                // layout defines them.
                mViewBinding.tvStatusHint.visibility = View.GONE
            }
        }

        // 设置金额
        mViewBinding.tvPayAmount.text = getString(R.string.ed,
            NumberFormatUtil.formatPercent(data.amount)
        )

        // 设置支付渠道
        mViewBinding.tvChannel.text =  data.channelName

        // 设置订单号
        mViewBinding.tvFlowNo.text = data.flowNo

        mViewBinding.tvOutTradeNo.text = if (data.outTradeNo.isNullOrEmpty()) {
            orderItem.outTradeNo
        } else {
            data.outTradeNo
        }

        // 设置购买时间
        mViewBinding.tvCreateTime.text = if (data.createdAtUnix <= 0) {
            // The timestamps are in seconds, while the formatter is passed milliseconds, so they
            // are multiplied by 1000. For example, 1,000 s becomes 1,000,000 ms.
            DateFormatter.format(orderItem.createdAtUnix * 1000, "MM/dd/yyyy HH:mm")
        } else {
            DateFormatter.format(data.createdAtUnix * 1000, "MM/dd/yyyy HH:mm")
        }

        // 设置退款时间
        if (data.refundTimeUnix > 0) {
            // The refund row appears only when a refund time greater than zero is present.
            // Otherwise it is removed from the layout.
            mViewBinding.layoutRefund.visibility = View.VISIBLE
            mViewBinding.tvRefundTime.text =
                DateFormatter.format(data.refundTimeUnix * 1000, "MM/dd/yyyy HH:mm")
        } else {
            mViewBinding.layoutRefund.visibility = View.GONE
        }

        // Builds "<coins> <unit>" and adds " + <bonus> <bonus unit>" only for a positive bonus.
        // For example, coins 100 and bonus 20 give "100 … + 20 …", while bonus 0 gives just "100
        // …".
        val coins = data.coins.toString() + " " + getString(R.string.c9)
        var totalCoins = coins
        mViewBinding.tvCoins.apply {
            if (data.bonus > 0) {
                val bonus = data.bonus.toString() + " " + getString(R.string.b9)
                totalCoins += " + " + bonus
            }
            text = totalCoins
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            // Only the right title-bar icon is handled here. Any other view falls through after
            // the base handler runs.
            mViewBinding.titleBar.ivRight -> {
                FeedbackActivity.start(this)
            }
        }
    }

    companion object {
        /**
         * Writes the item under the same "orderItem" key that onCreate reads, then starts the
         * activity from the given context.
         */
        fun start(context: Context, orderItem: QueryOrderItem) {
            Intent(context, OrderDetailActivity::class.java).apply {
                putExtra("orderItem", orderItem)
                context.startActivity(this)
            }
        }
    }
}
