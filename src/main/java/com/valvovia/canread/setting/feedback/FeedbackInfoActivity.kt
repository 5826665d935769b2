/*
 * Read-only view of one feedback entry, received as a FeedbackContent parcelable under the
 * "content" extra. It shows the stored user's avatar and nick above the feedback text, and a reply
 * section with a fixed avatar above the reply text. If the extra is missing, nothing is bound,
 * including the title and the back button, because all setup sits inside one run block. start is
 * the entry point that writes the extra under the same key.
 */
package com.valvovia.canread.setting.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityFeedbackInfoBinding
import com.valvovia.canread.net.service.FeedbackContent
import com.valvovia.user.LoginStorage
import com.valvovia.user.UserInfo
import com.valvovia.yaread.R
import com.welbefen.util.ext.HtmlTextUtil

class FeedbackInfoActivity : BaseActivity<ActivityFeedbackInfoBinding>() {

    override fun getVBin(): ActivityFeedbackInfoBinding {
        return ActivityFeedbackInfoBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // run makes feedbackContent and replyHtmlContent readable as members of the parcel.
        intent.getParcelableExtra<FeedbackContent>("content")?.run {
            // With no stored login, a blank UserInfo is used, so the header shows its default
            // portrait and nick.
            val userInfo = LoginStorage.getUserInfo() ?: UserInfo()
            with(mViewBinding) {
                titleBar.tvTitle.text = getString(R.string.e8)
                titleBar.ivBack.setOnClickListener {
                    finish()
                }

                layoutUser.ivAvatar.setImageURI(userInfo.portrait)
                layoutUser.tvName.text = userInfo.nick

                // Both texts go through fromHtml, so their markup is rendered rather than shown as
                // raw tags.
                tvFeedbackContent.text = HtmlTextUtil.fromHtml(feedbackContent)

                layoutReply.ivAvatar.setImageResource(R.mipmap.d1)
                tvReplyContent.text = HtmlTextUtil.fromHtml(replyHtmlContent)
            }
        }
    }

    companion object {
        fun start(context: Context, content: FeedbackContent) {
            context.startActivity(Intent(context, FeedbackInfoActivity::class.java).apply {
                // The key must match the one read in onCreate.
                putExtra("content", content)
            })
        }
    }
}
