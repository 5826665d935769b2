/*
 * Shows one book's fan ranking: the book's cover, name, rank and score, the current user's own
 * standing, the top three fans in a grid and the remaining fans in a list below. The book id comes
 * from the "bookId" extra that start puts into the intent. loadTopFans reads that id,
 * requestTopFans fetches the ranking through GiftApi, and bindBookInfo fills every section from
 * the result. The load runs in onCreate with the loading indicator and again in each onResume
 * without it, so the page refreshes whenever it comes back to the foreground.
 */
package com.valvovia.canread.rank

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.GiftApi
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityTopFansBinding
import com.valvovia.canread.net.service.BookRankModel
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.user.LoginStorage
import com.valvovia.user.UserInfo
import com.valvovia.util.ToastUtil
import com.valvovia.util.formatCount
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R
import com.welbefen.network.RetrofitManager
import kotlin.math.min
import logger.SwLogger
import com.valvovia.canread.helper.TitleBarHelper

class TopFansActivity : BaseActivity<ActivityTopFansBinding>() {
    /**
     * Both adapters are created on the first bind and reused on later refreshes.
     */
    private var fansAdapter: TopFansAdapter? = null
    private var moreFansAdapter: MoreFansAdapter? = null

    /**
     * The callback runs only when the response carries data. The loading indicator is closed on
     * success, failure and error alike, and a failure or error also shows a toast and logs the
     * code, message or exception.
     */
    fun requestTopFans(bookId: Long?, loading: Boolean, callback: (BookRankModel) -> Unit) {
        if (bookId == null) return
        // The indicator is opened only when the caller asks for it and it is not already up, so a
        // load started while another is showing does not open it twice.
        if (!isShowLoad() && loading) {
            showLoad()
        }
        RetrofitManager.request(GiftApi::class.java, {
            getFansRank(bookId)
        }, {
            it.data?.also(callback)
            closeLoad()
        }, {
            closeLoad()
            ToastUtil.showToast("request data failed")
            SwLogger.error("TopFansActivity", "requestTopFans fail, ${it.code}, ${it.msg}")
        }, onError = {
            closeLoad()
            ToastUtil.showToast("request data failed")
            SwLogger.error("TopFansActivity", "requestTopFans error, $it")
        })
    }

    override fun getVBin(): ActivityTopFansBinding {
        return ActivityTopFansBinding.inflate(layoutInflater)
    }
    
    /**
     * Routes clicks by view identity: back closes the page, the hot-rank label opens the hot
     * ranking, and the send-gifts button opens the gift dialog for this page's book id.
     */
    override fun onClick(v: View, id: Int) {
        if(v == mViewBinding.titleBar.ivBack){
            finish()
        }else if(v == mViewBinding.layoutBookInfo.tvHotRank){
            HotRankActivity.start(this)
        }else if(v == mViewBinding.layoutSendGifts.btnSendGifts){
            val bookId = intent.getLongExtra("bookId", 0)
            SendGiftsDialogActivity.start(this, bookId)
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        TitleBarHelper.setupTitleBar(this, mViewBinding.titleBar, getString(R.string.po))
        mViewBinding.titleBar.ivBack.setOnClickListener(this)
        mViewBinding.layoutBookInfo.tvHotRank.setOnClickListener(this)
        mViewBinding.layoutSendGifts.btnSendGifts.setOnClickListener(this)
        
        loadTopFans()
    }
    
    @SuppressLint("SetTextI18n")
    fun bindBookInfo(data: BookRankModel){
        with(mViewBinding.layoutBookInfo){
            ivBook.setImageURI(data.bookImage)
            tvBookName.text = data.bookName
            // A rank of 0 is shown as "1000+", and any other rank goes through formatCount with
            // 1000 as its argument.
            tbRank.text = if(data.rank != 0L){
                data.rank.formatCount(1000L)
            }else "1000+"
            tvScore.text = data.score.toString()
        }
        val userData = data.currentUser
        // When the response has no currentUser, the avatar comes from the stored login user, or
        // from an empty UserInfo if none is stored, and the rank text falls back to a fixed string
        // resource.
        if(userData != null){
            with(mViewBinding.layoutSendGifts) {
                ivUserIcon.setImageURI(userData.avatar)
                ivVip.visibility = if(userData.isVip) View.VISIBLE else View.INVISIBLE
                
                tvRank.text = userData.rank.formatCount(100L)
                // The score and logo are touched only when the score is positive.
                if(userData.score > 0){
                    tvScore.text = userData.score.toString()
                    ivLogo.visibility = View.VISIBLE
                }
            }
        }else{
            with(mViewBinding.layoutSendGifts) {
                val userInfo: UserInfo = LoginStorage.getUserInfo() ?: UserInfo()
                ivUserIcon.setImageURI(userInfo.portrait)
                tvRank.text = getString(R.string.km)
            }
        }
        
        val fansRank = data.fansRank
        if(fansRank != null){
            mViewBinding.tvNone.visibility = View.GONE
            with(mViewBinding.layoutFansList) {
                lyFansList.visibility = View.VISIBLE
                tvFansCount.text = String.formatUsLocale(getString(R.string.pr), fansRank.size)
                
                // The adapter is created only once, so refreshes from onResume reuse the grid and
                // do not stack another item decoration on every call.
                if(fansAdapter == null){
                    fansAdapter = TopFansAdapter()
                    rvTopFans.layoutManager = GridLayoutManager(this@TopFansActivity, 3, GridLayoutManager.VERTICAL, false)
                    rvTopFans.addItemDecoration(SpaceItemDecoration(8f, 0f, false))
                    rvTopFans.adapter = fansAdapter
                }
                // the first three fans are shown in the grid, the rest in the list below
                fansAdapter!!.updateTopRanks(fansRank.subList(0, min(3, fansRank.size)))

                if(moreFansAdapter == null) {
                    moreFansAdapter = MoreFansAdapter()
                    rvMoreFans.layoutManager = LinearLayoutManager(this@TopFansActivity)
                    rvMoreFans.adapter = moreFansAdapter
                }
                
                // For example, with 5 fans the grid gets indices 0 to 2 and the list gets 3 to 4.
                // With 3 or fewer fans the list adapter is not updated and the sent-count view is
                // shown instead.
                if(fansRank.size >3) {
                    llySentCount.visibility = View.GONE
                    moreFansAdapter!!.replaceItems(fansRank.subList(3, fansRank.size))
                }else{
                    llySentCount.visibility = View.VISIBLE
                }
            }
            
        }else{
            mViewBinding.tvNone.visibility = View.VISIBLE
            mViewBinding.layoutFansList.lyFansList.visibility = View.GONE
        }
    }
    fun loadTopFans(loading: Boolean = true){
        val bookId = intent.getLongExtra("bookId", 0)
        requestTopFans(bookId, loading) { data ->
            bindBookInfo(data)
        }
    }
    
    override fun onResume() {
        super.onResume()
        loadTopFans(false)
    }
    
    companion object {
        fun start(context: Context, bookId: Long) {
            val intent = Intent(context, TopFansActivity::class.java)
            intent.putExtra("bookId", bookId)
            context.startActivity(intent)
        }
    }
}
