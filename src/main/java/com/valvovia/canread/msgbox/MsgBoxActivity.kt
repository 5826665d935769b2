/*
 * Screen that hosts the inbox: it wires the back button and title, places a NotificationFragment
 * in container b, and sends a page-show event each time the view is set up.
 */
package com.valvovia.canread.msgbox

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.databinding.ActivityMsgBoxBinding
import com.valvovia.canread.net.AMainPageShowEvent
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R

class MsgBoxActivity : BaseActivity<ActivityMsgBoxBinding>() {

    private fun initView() {
        mViewBinding.c.ivBack.setOnClickListener { finish() }
        mViewBinding.c.tvTitle.text = getString(R.string.ko)
        val fm: FragmentManager = supportFragmentManager
        val ft = fm.beginTransaction()
        val currentFragment = NotificationFragment.create()
        // Runs on every onCreate, including recreation, so any fragment already in container b is
        // swapped for a new instance under the same tag.
        ft.replace(mViewBinding.b.id, currentFragment, "NotificationFragment")
        ft.commit()
        Trackers.sendTrackData(AMainPageShowEvent("inbox"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun getVBin(): ActivityMsgBoxBinding {
        return ActivityMsgBoxBinding.inflate(layoutInflater)
    }
}
