/*
 * Shows a hot-ranking list of books that comes from GiftApi.getHotRank through RetrofitManager.
 * onCreate wires the back and rule buttons and loads with a loading view, and onResume reloads
 * without one. Each successful response goes to showRankList, which builds the adapter once and
 * afterwards only replaces its books. Gift taps open SendGiftsDialogActivity, and book taps open
 * the book detail screen only for members.
 */
package com.valvovia.canread.rank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.GiftApi
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityHotRankBinding
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.net.service.BookRankModel
import com.valvovia.user.LoginStorage
import com.valvovia.util.ToastUtil
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.helper.TitleBarHelper
import logger.SwLogger

class HotRankActivity : BaseActivity<ActivityHotRankBinding>() {
    /**
     * Created on the first successful response and reused afterwards, so the RecyclerView keeps a
     * single adapter.
     */
    private var adapter: HotRankAdapter? = null

    companion object {
        /**
         * Starts the screen with no extras, because it loads its own data.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, HotRankActivity::class.java))
        }
    }

    override fun getVBin(): ActivityHotRankBinding {
        return ActivityHotRankBinding.inflate(layoutInflater)
    }

    /**
     * Shared handler for the listeners set in onCreate; views are compared by identity, so any
     * other view does nothing.
     */
    override fun onClick(v: View, id: Int) {
        if (v == mViewBinding.titleBar.ivBack) {
            finish()
        } else if (v == mViewBinding.tvRule) {
            HotRankRuleDialog(this).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarHelper.setupTitleBar(
            this,
            mViewBinding.titleBar,
            ""
        )
        mViewBinding.titleBar.ivBack.setOnClickListener(this)
        mViewBinding.tvRule.setOnClickListener(this)
        //请求数据
        requestHotRank(true) {
            showRankList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads without the loading view each time the screen resumes, for example after
        // returning from SendGiftsDialogActivity; the first resume after onCreate also sends this
        // request.
        requestHotRank(false) {
            showRankList(it)
        }
    }

    private fun showRankList(list: List<BookRankModel>) {
        // The layout manager is set only here, together with the adapter, so later calls leave the
        // RecyclerView setup untouched.
        if (adapter == null) {
            adapter = HotRankAdapter(this, onSendGiftsClick = {
                //礼物点击
                SendGiftsDialogActivity.start(this, it.bookID)
            }, onBookItemClick = {
                if (LoginStorage.isMember()) {
                    BookInfoActivity.start(this, it.bookID)
                }
            })
            mViewBinding.rvRank.adapter = adapter
            mViewBinding.rvRank.layoutManager = LinearLayoutManager(this)
        }
        // The !! cannot fail, because the branch above assigns adapter whenever it is null.
        adapter!!.setBooks(list)
    }

    private fun requestHotRank(isShowLoading: Boolean = true, cb: (List<BookRankModel>) -> Unit) {
        // The loading view is shown only when the caller asks for it and it isn't already visible.
        if (!isShowLoad() && isShowLoading) {
            showLoad()
        }
        // On success with null data the callback is skipped and the list keeps its old contents;
        // every outcome calls closeLoad.
        RetrofitManager.request(
            GiftApi::class.java,
            { getHotRank() },
            onSuccess = {
                it.data?.let { b -> cb(b) }
                closeLoad()
            },
            onFailed = {
                closeLoad()
                ToastUtil.showToast("request data failed")
                SwLogger.error("TopFansActivity", "requestHotRank fail, ${it.code}, ${it.msg}")
            },
            onError = {
                closeLoad()
                ToastUtil.showToast("request data failed")
                SwLogger.error("TopFansActivity", "requestHotRank error, $it")
            }
        )
    }
}
