/*
 * Lists the app languages. Tapping one other than the saved language opens a confirmation dialog,
 * and confirming passes its code to LanguageHelper.switchLanguage. start passes a source tag in
 * the "from" extra, and onCreate sends a page-show tracking event with from. The adapter is built
 * lazily on its first use in onCreate.
 */
package com.valvovia.canread.setting.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityLanguageBinding
import com.valvovia.canread.net.AppMainPageShow
import com.valvovia.tracker.Trackers
import com.valvovia.util.formatUsLocale
import com.valvovia.widget.dialog.DialogTwoButton
import com.valvovia.yaread.R
import app.language.LanguageAdapter
import app.language.LanguageBean
import app.language.LanguageHelper
import com.valvovia.canread.helper.TitleBarHelper
import kotlin.LazyThreadSafetyMode

class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {
    companion object Launcher {
        /**
         * Needs only a Context, so any caller can open the screen with its own tag.
         */
        fun start(context: Context, from: String) {
            val intent = Intent(context, LanguageActivity::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    /**
     * The list order is the display order. Each second value is the code compared with the saved
     * language and passed unchanged to switchLanguage.
     */
    private val languages = listOf(
        LanguageBean("English", "en"),
        LanguageBean("Español", "es"),
        LanguageBean("Português", "pt"),
        LanguageBean("ไทย", "th"),
        LanguageBean("日本語", "jp"),
        LanguageBean("한국어", "kr"),
        LanguageBean("العربية", "ar"),
        LanguageBean("Français", "fr"),
        LanguageBean("Deutsch", "de"),
        LanguageBean("Türkçe", "tr"),
        LanguageBean("Italiano","it"),
        LanguageBean("中文-简体", "zh-Hans"),
        LanguageBean("中文-繁體", "zh-Hant")
    )

    /**
     * NONE skips locking; the shown code reaches the adapter only from onCreate. savedLan is read
     * once, so later taps are compared with the language saved when the adapter was built.
     */
    private val adapter : LanguageAdapter by lazy(mode = LazyThreadSafetyMode.NONE) {
        val savedLan = LanguageHelper.getSavedLanguage(this@LanguageActivity)
        LanguageAdapter(languages, savedLan) { lan, labelName ->
            if (lan == savedLan) return@LanguageAdapter
            ChangeLanguageDialog(lan,labelName).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TitleBarHelper.setupTitleBar(this,mViewBinding.titleBar,getString(R.string.h9))
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this@LanguageActivity)
        mViewBinding.recyclerView.adapter = adapter
        // Sent after the list is set up, on each onCreate.
        Trackers.sendTrackData(AppMainPageShow("language",from))
    }

    override fun getVBin(): ActivityLanguageBinding {
        return ActivityLanguageBinding.inflate(layoutInflater)
    }

    /**
     * An inner class, so it can use the activity as its context and for getString. The content
     * puts languageLabel into the R.string.pe template.
     */
    inner class ChangeLanguageDialog(var language : String, var languageLabel : String) : DialogTwoButton(this@LanguageActivity
        , content = String.formatUsLocale(getString(R.string.pe),languageLabel)
        , confirmText = getString(R.string.dj)
        , style = 2) {
        override fun onCancelClick() {
            dismiss()
        }

        override fun onConfirmClick() {
            // The dialog is dismissed before the switch runs against the activity.
            dismiss()
            LanguageHelper.switchLanguage(language,this@LanguageActivity)
        }
    }
}
