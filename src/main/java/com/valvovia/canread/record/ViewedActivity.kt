/*
 * Shows the viewed-books screen: a title bar with a clean button, a record list and an empty view.
 * requestData copies each list from BookRecordManager.observeBooks into the records StateFlow.
 * initViews collects that flow while the activity is resumed and updates view visibility and the
 * adapter. cleanRecords asks BookRecordManager to delete all records and does not change records
 * itself. The list on screen changes only when a new list comes through records.
 */
package com.valvovia.canread.record

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityViewedBinding
import com.valvovia.canread.net.AMainPageShowEvent
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.pipeline.BookRecordManager
import com.valvovia.tracker.Trackers
import androidx.lifecycle.repeatOnLifecycle
import com.valvovia.yaread.R
import com.valvovia.canread.helper.TitleBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ViewedActivity : BaseActivity<ActivityViewedBinding>() {

    /**
     * Null means no list has arrived yet, and the collector skips it, so the empty view is not
     * shown before loading finishes.
     */
    private val records = MutableStateFlow<List<Book>?>(null)
    private val adapter = RecordAdapter()

    override fun getVBin(): ActivityViewedBinding =
        ActivityViewedBinding.inflate(layoutInflater)

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarHelper.setupTitleBar(this, mViewBinding.titleBar, getString(R.string.title_viewed))
        initViews()
        requestData()
    }

    fun initViews() {
        mViewBinding.titleBar.ivRight.apply {
            setImageResource(R.mipmap.ic_clean)
            setOnClickListener { cleanRecords() }
            // The button stays hidden until a non-empty list arrives. INVISIBLE keeps its space in
            // the title bar.
            visibility = View.INVISIBLE
        }

        mViewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ViewedActivity)
            addItemDecoration(SpaceItemDecoration(16f, 12f))
            adapter = this@ViewedActivity.adapter
        }

        adapter.setOnItemClickListener { book ->
            RouteManager.openReader(this, book.mId, "view")
        }
        lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause. On restart the StateFlow
            // replays its latest list, so the screen catches up with changes made while it was
            // paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                records.collect { data ->
                    if (data != null) {
                        // An empty list shows only the empty view. A non-empty list shows the list
                        // and the clean button.
                        mViewBinding.emptyView.visibility =
                            if (data.isEmpty()) View.VISIBLE else View.GONE
                        mViewBinding.titleBar.ivRight.visibility =
                            if (data.isEmpty()) View.INVISIBLE else View.VISIBLE
                        mViewBinding.recyclerView.visibility =
                            if (data.isNotEmpty()) View.VISIBLE else View.GONE
                        adapter.submitList(data)
                    }
                }
            }
        }
        Trackers.sendTrackData(AMainPageShowEvent("viewed"))
    }

    private fun requestData() {
        launch {
            // Every emitted list replaces the value in records. StateFlow skips a value equal to
            // the current one, and the UI gets only the latest list when several arrive quickly.
            BookRecordManager.observeBooks().collect {
                records.emit(it)
            }
        }
    }

    fun cleanRecords() {
        // The delete runs on the IO dispatcher, off the main thread. The screen empties only if
        // observeBooks then emits the new list.
        launch(Dispatchers.IO) {
            BookRecordManager.deleteAllRecords()
        }
    }
}
