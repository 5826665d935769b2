/*
 * Feedback form screen with a text box, a 300-character counter, a single-choice problem list, up
 * to four pictures and a submit button. The activity is its own TextWatcher: each edit updates the
 * counter, and the button is enabled only when the trimmed text is non-empty. Pictures come
 * through the inherited chooser flow: the adapter's add cell calls showAccessDialog, and each
 * chosen path arrives in onPortraitReady. On submit, the adapters' state and the book and chapter
 * ids given to start are packed into FeedbackParam. The loading indicator is closed in all three
 * outcomes, and the screen finishes only on success.
 */
package com.valvovia.canread.setting.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.api.UserApi
import com.valvovia.canread.base.PhotoChooseActivity
import com.valvovia.canread.databinding.ActivityFeedbackBinding
import com.valvovia.canread.net.service.FeedbackParam
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.util.ToastUtil
import com.valvovia.util.getFormattedString
import com.valvovia.yaread.R
import com.welbefen.network.RetrofitManager
import logger.SwLogger
import com.valvovia.canread.helper.TitleBarHelper

class FeedbackActivity : PhotoChooseActivity<ActivityFeedbackBinding>(), TextWatcher, View.OnClickListener {
    lateinit var mProblemAdapter: FeedbackProblemAdapter
    lateinit var mPictureAdapter: FeedbackPictureAdapter

    override fun getVBin(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TitleBarHelper.setupTitleBar(this, mViewBinding.titleBar, getString(R.string.fo))
        with(mViewBinding) {
            etContent.addTextChangedListener(this@FeedbackActivity)
            // The limit 300 is repeated in onTextChanged, so change both together.
            tvContentCount.text = getFormattedString(R.string.fu, 0, 300)
            btnSubmit.setOnClickListener(this@FeedbackActivity)

            // The 4 here also appears as the adapter limit below and in onPortraitReady.
            tvPictureCount.text = getFormattedString(R.string.fw, 0, 4)
            mProblemAdapter = FeedbackProblemAdapter(getProblemOptions()) {
                // The lambda reads mProblemAdapter only when a click happens, which is after the
                // assignment has finished.
                mProblemAdapter.select(it)
            }
            rvProblem.adapter = mProblemAdapter
            rvProblem.addItemDecoration(SpaceItemDecoration(8f, 12f))
            // The first argument is the picture limit. The trailing lambda handles taps on the add
            // cell.
            mPictureAdapter = FeedbackPictureAdapter(4, onItemClick = {
                // 点击图片
            }, onRemoveClick = {
                removePicture(it)
            }) {
                openPictureChooser()
            }
            rvPicture.adapter = mPictureAdapter
            rvPicture.addItemDecoration(SpaceItemDecoration(4f, 6f))
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, beofre: Int, count: Int) {
        // This counts every character, including spaces: for example, "  hi " shows 5 of 300,
        // while the button check trims.
        mViewBinding.tvContentCount.text = getFormattedString(R.string.fu, sequence?.length ?: 0, 300)
    }

    override fun onPortraitReady(portrait: String?) {
        // A null path returns early, so the count text stays as it was.
        this.mPictureAdapter.addItem(portrait ?: return)
        mViewBinding.tvPictureCount.text = getFormattedString(R.string.fw, mPictureAdapter.getPictures().size, 4)
    }

    override fun afterTextChanged(edit: Editable?) {
        // Whitespace-only input such as "   " trims to empty, so the button stays disabled.
        mViewBinding.btnSubmit.isEnabled = !edit?.trim().isNullOrEmpty()
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, beofre: Int, count: Int) {
    }

    fun openPictureChooser() {
        showAccessDialog()
    }

    fun removePicture(index: Int) {
        this.mPictureAdapter.removeItem(index)
    }

    fun getProblemOptions(): Array<String> {
        return resources.getStringArray(R.array.a)
    }

    fun submitFeedback(text: String, email: String?) {
        // The default 0 for a missing extra is mapped to null below, so an id of 0 is never sent.
        val bookId = intent.getLongExtra("BookId", 0L)
        val chapterId = intent.getLongExtra("ChapterId", 0L)
        RetrofitManager.request(UserApi::class.java, {
            // showLoad runs inside the request block, and each of the three handlers below calls
            // closeLoad.
            showLoad()
            val feedbackParam = FeedbackParam(
                content = text,
                type = mProblemAdapter.getSelectedNumber(),
                contact = email,
                bookId = if (bookId == 0L) null else bookId,
                chapterId = if (chapterId == 0L) null else chapterId,
                pics = mPictureAdapter.getPictures()
            )
            // Inside the UserApi block this resolves to the API's one-argument submitFeedback, not
            // this activity's two-argument method.
            submitFeedback(feedbackParam)
        }, {
            SwLogger.errorCaller("submitFeedback succeed")
            closeLoad()
            ToastUtil.showToast(R.string.fv)
            // The activity finishes only on success; in the other two paths the form stays filled
            // so the user can submit again.
            finish()
        }, {
            SwLogger.errorCaller("submitFeedback fail, ${it.status}, ${it.message}")
            closeLoad()
            // A toast appears only when the response carries a message; the onError path shows
            // none.
            it.message?.let { msg -> ToastUtil.showToast(msg) }
        }, onError = {
            SwLogger.errorCaller("submitFeedback error, $it")
            closeLoad()
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.j2 -> {
                // Content falls back to an empty string, but the email text is passed as it is, so
                // an empty email field is sent as an empty string rather than null.
                submitFeedback(
                    mViewBinding.etContent.text?.toString().orEmpty(),
                    mViewBinding.etEmail.text?.toString()
                )
            }
        }
    }

    companion object {
        /**
         * Both ids default to null. submitFeedback reads them back with getLongExtra and treats 0
         * as absent.
         */
        fun start(context: Context, bookId: Long? = null, chapterId: Long? = null) {
            context.startActivity(Intent(context, FeedbackActivity::class.java).apply {
                putExtra("BookId", bookId)
                putExtra("ChapterId", chapterId)
            })
        }
    }
}
