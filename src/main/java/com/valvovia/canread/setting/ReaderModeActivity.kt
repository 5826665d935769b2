/*
 * Lets the user choose between two reading modes, stored as AppPreferences' teenager flag. A
 * LiveData seeded from that flag drives both the selection state of two layouts and the write back
 * to preferences, so a click only sets the value and finishes. The window is marked secure for as
 * long as the screen exists.
 */
package com.valvovia.canread.setting

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import app.account.AppPreferences
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityReaderModeBinding
import com.valvovia.yaread.R
import com.valvovia.canread.helper.TitleBarHelper

class ReaderModeActivity : BaseActivity<ActivityReaderModeBinding>() {
    /**
     * Seeded once per activity instance. Observing it in onCreate delivers this initial value,
     * which writes the same flag back unchanged.
     */
    val readerMode = MutableLiveData<Boolean>(AppPreferences.isTeenager)
    override fun onClick(v: View, id: Int) {
        when (id) {
            R.id.q9 -> {
                // setValue on the main thread notifies the active observer at once, so the flag is
                // saved before finish takes effect.
                readerMode.value = true
                finish()
            }
            R.id.q3 -> {
                readerMode.value = false
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays. It is
        // cleared again in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        TitleBarHelper.setupTitleBar(this,
            mViewBinding.titleBar,
            getString(R.string.ms)
        )
        readerMode.observe(this) {
            mViewBinding.constraintFirst.isSelected = !it
            mViewBinding.constraintSecond.isSelected = it
            AppPreferences.setIsTeenager(it)
        }
        mViewBinding.constraintSecond.setOnClickListener(this)
        mViewBinding.constraintFirst.setOnClickListener(this)
    }

    override fun getVBin(): ActivityReaderModeBinding {
        return ActivityReaderModeBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
    }
}
