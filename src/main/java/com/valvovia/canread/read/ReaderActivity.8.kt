package com.valvovia.canread.read

import android.content.Context
import android.content.Intent
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityReaderBinding
import com.valvovia.canread.util.RecyclerVisibilityHelper
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.ui.ReadView
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.readbook.ui.widget.BaseReadEndView
import com.valvovia.readbook.ui.widget.ReadChapterEndView
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView
import com.valvovia.canread.event.BookCollectEvent
import com.valvovia.canread.event.LimitSubscribeEvent
import com.valvovia.canread.event.LoginStateEvent
import com.valvovia.canread.event.RechargeFinishEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *    阅读界面
 */
class ReaderActivity() : BaseActivity<ActivityReaderBinding>(), ReaderViewCallBack,
    ReadBookSource.ReadBookCallback, ChapterClickListener, ReadConfigDialog.ReadConfigListener,
    BaseReadEndView.CallBack, ReadFlagRecommendView.ICallBack, GpBillingManager.PayCallback2,
    RecyclerVisibilityHelper.VisibleRangeListener, ReadChapterEndView.ICallBack {

    private var channel: String? = null
    val limitSubscribeDialog: LimitSubscribeDialog by lazy { LimitSubscribeDialog(this) }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, for example
     * at 104 if a login event arrives first.
     */
    lateinit var novel: Book

    private var source: String? = null
    private var shareUid: String? = null
    var readView: ReadView? = null
    var chapterAdapter: ChapterAdapter? = null

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance for the life of the
         * process.
         */
        var lastBookId: Long = 0
        @JvmStatic
        fun start(
            context: Context, novel: Book, source: String, chapterId: Long = -1,
            isChangeMode: Boolean = false, shareUid: String? = null, channel: String? = null,
            tabId: String? = null, mallId: String? = null, tabName: String? = null,
            autoShowBatchUnlock: Boolean = false
        ) {
            val intent = Intent(context, ReaderActivity::class.java)
            intent.putExtra("NOVEL", novel)
            intent.putExtra("SOURCE", source)
            intent.putExtra("CHNNEL", channel)
            intent.putExtra("autoShowBatchUnlock", autoShowBatchUnlock)
            // The -1 default is never sent, so the receiver finds no CHAPTER_ID extra rather than
            // a negative id.
            if (chapterId >= 0) {
                intent.putExtra("CHAPTER_ID", chapterId)
            }

            if (isChangeMode) {
                intent.putExtra("CHANGE", true)
            }

            // Null or blank uids are left out entirely, not stored as empty extras.
            if (!shareUid.isNullOrBlank()) {
                intent.putExtra("share_uid", shareUid)
            }

            // Null tab and mall values are omitted, so their keys are absent, not null.
            if (tabId != null) {
                intent.putExtra("tabId", tabId)
            }

            if (mallId != null) {
                intent.putExtra("mallId", mallId)
            }

            if (tabName != null) {
                intent.putExtra("tabName", tabName)
            }


            context.startActivity(intent)
        }
    }

    override fun upMenuView(chapterId: Long, isInit: Boolean) {
        launch {
            chapterAdapter?.setSelectedChapterId(chapterId)
        }
    }

    override fun getVBin(): ActivityReaderBinding {
        return ActivityReaderBinding.inflate(layoutInflater)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: LoginStateEvent) {
        // Reading isShowing creates the lazy dialog on first access, even if it is never shown.
        if (limitSubscribeDialog.isShowing) {
            // 延时GP代码执行
            mViewBinding.root.post { loopGP() }
        }
        viewModel.refreshUserInfo { pay() }

        viewModel.refreshChapterList(novel)
    }

    /**
     * ASYNC delivery runs this on an EventBus background thread, not the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onMessageEvent(message: RechargeFinishEvent) {
        viewModel.fetchBalance()
    }


    // 收藏回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BookCollectEvent) {
        // Only collecting triggers a refresh; an uncollect event is ignored.
        if (event.isCollected) {
            notifyDataSetChange()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LimitSubscribeEvent) {
        showLimitSubscribeDialog()
        readView?.refreshLayout()
    }

}
