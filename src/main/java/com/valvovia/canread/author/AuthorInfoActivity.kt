/*
 * Screen showing one author's profile and a paged list of that author's novels. The author id
 * comes from the intent extra set by start and is passed to AuthorInfoModel. After that, bind
 * subscribes to the model's two states and reload asks for the first data. Author state drives the
 * loading dialog, text fields and avatar. List state drives the refresh layout and decides which
 * of the empty, error or list views is shown, while refresh, load-more and reload calls go to the
 * view model.
 */
package com.valvovia.canread.author

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityAuthorInfoBinding
import com.valvovia.canread.net.AMainPageShowEvent
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import kotlinx.coroutines.launch
import logger.SwLogger
import com.valvovia.canread.helper.TAG
import com.scwang.smart.refresh.layout.api.RefreshLayout

class AuthorInfoActivity: BaseActivity<ActivityAuthorInfoBinding>(), OnRefreshLoadMoreListener {

    private val viewModel by viewModels<AuthorInfoModel>()
    private val adapter: AuthorNovelAdapter = AuthorNovelAdapter()

    /**
     * Portrait URL last given to the drawee view; renderAuthorInfo compares against it so that
     * repeated emissions don't load the same image again.
     */
    private var avatarUrl: String = ""

    override fun getVBin(): ActivityAuthorInfoBinding {
        return ActivityAuthorInfoBinding.inflate(layoutInflater)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.loadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }

    override fun onClick(v: View, id: Int) {
        super.onClick(v, id)
        when (id) {
            R.id.lz, R.id.btn_back -> {
                onBackPressed()
            }
            R.id.e0 -> {
                viewModel.reload()
            }
        }
    }

    private fun bind() {
        // Each state is collected in its own coroutine, because collect suspends while the flow is
        // collected and a second collect after it in the same block would not be reached.
        launch {
            viewModel.authorInfoState.collect { authorInfoState ->
                renderAuthorInfo(authorInfoState)
            }
        }
        launch {
            viewModel.novelItemsState.collect { novelListInfoState ->
                renderContentState(novelListInfoState)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 0L, and the id has to be set before reload so that the first load
        // uses it.
        viewModel.authorId = intent.getLongExtra(AUTHOR_ID_KEY, 0L)
        mViewBinding.titleBar.run {
            tvTitle.text = getString(R.string.b5)
            btnBack.setOnClickListener(this@AuthorInfoActivity)
            rlyTitleContainer.visibility = View.VISIBLE
        }
        mViewBinding.emptyLayout.setText(getString(R.string.kn))
        mViewBinding.netErrorLayout.setOnRefreshClickListener(this)
        mViewBinding.recyclerView.adapter = adapter
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        // Posted work runs after onCreate returns, and it sets the same adapter on the recycler
        // view a second time.
        window.decorView.post {
            SwLogger.info(this.TAG, "already load content view")
            attachAdapter()
        }

        bind()
        viewModel.reload()

        Trackers.sendTrackData(AMainPageShowEvent("author_profile"))

        // For the shared-element animation to pair these views, the names must match the
        // transition names given to views on the screen that opened this one.
        ViewCompat.setTransitionName(mViewBinding.simpleDraweeView, "detail:header:image")
        ViewCompat.setTransitionName(mViewBinding.firstTextView, "detail:header:title")
        setupSharedElementTransition()
    }

    private fun setupSharedElementTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Safe calls skip adding the listener when there is no window or no shared-element
            // enter transition.
            window?.sharedElementEnterTransition?.addListener(
                SharedElementTransitionListener()
            )
        }
    }

    private fun attachAdapter() {
        mViewBinding.recyclerView.adapter = adapter
    }

    private fun applyFooterState(binding: ActivityAuthorInfoBinding, newState: NovelItemsUiState) {
        // Called as the submitList callback, so load-more is switched on or off only after the new
        // list has been handed over.
        binding.smartRefreshLayout.setEnableLoadMore(newState.isLoadMoreEnable)
    }

    private fun renderAuthorInfo(newState: AuthorInfoUiState) {
        // The dialog is opened or closed only when the state flag and the current dialog state
        // differ, so repeated emissions neither stack dialogs nor close one twice.
        if (newState.isLoading && !isLoading()) {
            showLoad()
        }
        if (!newState.isLoading && isLoading()) {
            closeLoad()
        }
        mViewBinding.firstTextView.text = newState.name
        mViewBinding.thirdTextView.text = newState.viewUv
        mViewBinding.secondTextView.text = newState.stories
        // Blank URLs and the URL already shown are skipped. For example, emissions with "a", "a",
        // then a blank URL load the image once and keep avatarUrl as "a".
        if (newState.portraitUrl.isBlank() || avatarUrl == newState.portraitUrl) {
        } else {
            avatarUrl = newState.portraitUrl
            mViewBinding.simpleDraweeView.setImageURI(newState.portraitUrl)
        }
    }

    private fun renderContentState(newState: NovelItemsUiState) {
        val binding = mViewBinding
        // On error, load-more is finished only when books are already listed, meaning a later page
        // failed. Refresh is finished in every error case, and the error view replaces both the
        // list and the empty view.
        if (newState.throwable != null) {
            if (adapter.currentBooks.isNotEmpty()) {
                binding.smartRefreshLayout.finishLoadMore()
            }
            binding.smartRefreshLayout.finishRefresh()
            binding.emptyLayout.visibility = View.GONE
            binding.netErrorLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            return
        }
        // A state with null data and no error changes nothing, so the spinners and views stay as
        // they were. An empty list shows the empty view in place of the list.
        newState.data?.let {
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.finishLoadMore()
            if (it.isEmpty()) {
                binding.emptyLayout.visibility = View.VISIBLE
                binding.netErrorLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.emptyLayout.visibility = View.GONE
                binding.netErrorLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE

                adapter.submitList(it) {
                    applyFooterState(binding, newState)
                }
            }
        }
    }

    companion object {
        private const val AUTHOR_ID_KEY = "AUTHOR_ID"

        fun start(context: Context, authorId: Long) {
            val intent = Intent(context, AuthorInfoActivity::class.java)
            // Stored under the same key that onCreate reads back into viewModel.authorId.
            intent.putExtra(AUTHOR_ID_KEY, authorId)
            context.startActivity(intent)
        }
    }
}
