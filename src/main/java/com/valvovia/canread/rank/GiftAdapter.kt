/*
 * Lists gift items in a RecyclerView with icon, price label, selection state and, for a selected
 * non-ad gift, a stepper that keeps its count between 1 and 99. A row tap goes to onSelect. Each
 * accepted step writes selectCount on the GiftModel itself and then calls changeCount. Holding a
 * stepper button starts a self-reposting task on a main-thread Handler. The flags isRepeating,
 * lastTickTime and hasRepeated belong to the adapter, so every row's listener shares them and each
 * new press resets them.
 */
package com.valvovia.canread.rank

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.valvovia.canread.databinding.ItemSendGiftBinding
import com.valvovia.canread.net.service.GiftModel
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R

/**
 * consumeType only chooses between two price formats; a value of 1 picks one, anything else the
 * other.
 */
class GiftAdapter(
    val context: Context,
    private val onSelect: (GiftModel) -> Unit,
    private val changeCount: (GiftModel) -> Unit,
    val consumeType: Int,
) : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {

    /**
     * Holds the same GiftModel instances passed to submitGifts, so stepper edits to selectCount
     * show up wherever those objects are held.
     */
    val gifts = ArrayList<GiftModel>()
    override fun getItemCount(): Int = gifts.size

    class GiftViewHolder(
        itemViewBinding: ItemSendGiftBinding,
    ) : RecyclerView.ViewHolder(itemViewBinding.root) {
        val binding = itemViewBinding
    }

    // 用于管理连续触发的Handler
    private val handler = Handler(Looper.getMainLooper())

    // 定时任务最小间隔（ms）
    private val repeatIntervalMs = 100
    /**
     * During the initial hold delay, lastTickTime is set to a future time; hasRepeated records
     * whether the current press has stepped at least once.
     */
    private var isRepeating = false
    private var lastTickTime: Long = 0
    private var hasRepeated = false

    /**
     * A step is applied only if the result stays in 1..99. From 99, +1 gives 100, and from 1, -1
     * gives 0; both are rejected, and clearing isRepeating makes the held task stop on its next
     * run.
     */
    private fun changeCount(edt: EditText, gift: GiftModel, change: Int) {
        val upDatedCount = gift.selectCount + change
        if (upDatedCount > 99 || upDatedCount < 1) {
            isRepeating = false
            return
        }
        gift.selectCount = upDatedCount
        edt.setText(upDatedCount.toString())
        changeCount.invoke(gift)
    }

    inner class RepeatTouchListener(
        private val edt: EditText,
        private val gift: GiftModel,
        private val change: Int
    ) : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The runnable is posted before isRepeating is set, but it runs on a later
                    // main-looper turn, after the flags below are set.
                    startRepeat(edt, gift, change)
                    isRepeating = true
                    hasRepeated = false
                    // 首次连续触发前的等待
                    lastTickTime = System.currentTimeMillis() + 500L
                    return true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    isRepeating = false
                    // The Handler is shared by all rows, so this also drops any task posted from
                    // another row.
                    handler.removeCallbacksAndMessages(null) // 停止所有任务
                    val now = System.currentTimeMillis()
                    // A release before any repeat step still steps once. A release after repeat
                    // steps adds none.
                    if (!hasRepeated)
                        changeCount(edt, gift, change) // 执行一次立即动作
                    return true
                }
            }
            // Returning true on ACTION_DOWN keeps the later UP or CANCEL coming to this listener;
            // other actions such as ACTION_MOVE are consumed too.
            return true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
        val gift = gifts[position]
        gift.apply {
            with(holder.binding) {
                icon.setImageURI(image)
                // Ad gifts get the badge and a fixed label instead of a price, and never show the
                // stepper even when selected.
                tvAd.visibility = if (isAdType) View.VISIBLE else View.GONE
                price.text = if (isAdType) {
                    context.getString(R.string.fz)
                } else if (consumeType == 1) {
                    String.formatUsLocale(context.getString(R.string.dm), gift.price)
                } else {
                    String.formatUsLocale(context.getString(R.string.dn), gift.price)
                }
                check.isSelected = isSelect
                if (isSelect) {
                    price.setTextColor(context.getColor(R.color.vf))
                    if (!isAdType) {
                        with(llControlLayout) {
                            llIncDec.visibility = View.VISIBLE
                            edt.setText(selectCount.toString())
                            // Listeners are set again on every bind, so the stepper acts on the
                            // gift now bound to this recycled row.
                            decrementText.setOnTouchListener(
                                RepeatTouchListener(
                                    edt,
                                    gift,
                                    -1
                                )
                            )
                            incrementText.setOnTouchListener(
                                RepeatTouchListener(
                                    edt,
                                    gift,
                                    1
                                )
                            )
                        }
                    } else {
                        llControlLayout.llIncDec.visibility = View.GONE
                    }
                } else {
                    price.setTextColor(context.getColor(R.color.ve))
                    llControlLayout.llIncDec.visibility = View.GONE

                }

                root.setOnClickListener {
                    onSelect(gift)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
        return GiftViewHolder(
            ItemSendGiftBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Replaces every row and redraws the whole list; an empty list clears it.
     */
    fun submitGifts(lists: List<GiftModel>) {
        gifts.clear()
        gifts.addAll(lists)
        notifyDataSetChanged()

    }

    private fun startRepeat(edt: EditText, gift: GiftModel, change: Int) {
        handler.post(object : Runnable {
            override fun run() {
                if (!isRepeating) return

                val now = System.currentTimeMillis()
                // If ACTION_DOWN happens at t, lastTickTime is t+500, so the first run sees delta
                // -500, skips the step, and reposts after 100-(-500%1000)=600 ms. At t+600, delta
                // is 100, so a step is made and the next delay is 0. From then on delta starts
                // near 0, so runs follow about every 100 ms.
                val delta = now - lastTickTime
                if (delta >= repeatIntervalMs) {
                    lastTickTime = now
                    hasRepeated = true
                    changeCount(edt, gift, change)
                }

                // 继续下一帧
                handler.postDelayed(this, repeatIntervalMs - delta % (repeatIntervalMs * 10))
            }
        })
    }
}
