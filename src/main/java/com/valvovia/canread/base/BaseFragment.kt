/*
 * Gives fragments a binding inflated in onCreateView, a flag telling whether that view is live,
 * debounced click routing to onViewClick, and loading calls forwarded to a hosting BaseActivity's
 * counted dialog.
 */
package com.valvovia.canread.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valvovia.util.ClickUtils

abstract class BaseFragment<VB : ViewBinding> : Fragment() ,View.OnClickListener{

     lateinit var viewBinding: VB




    /**
     * True only between onCreateView and onDestroyView.
     */
    protected var created = false
    abstract fun createViewBinding(inflater: LayoutInflater): VB


    val isViewBindingInitialized: Boolean
        get() = this::viewBinding.isInitialized

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = createViewBinding(inflater)

        created = true
        return viewBinding.root
    }

    open fun initView() {

    }

    open fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        created = false
    }


    open fun onViewClick(view: View, id: Int) {

    }

    override fun onClick(v: View?) {
        if(!ClickUtils.isValidClick()) return
        v?.let {
            onViewClick(it, it.id)
        }
    }

    fun isCreated(): Boolean = created


    fun showLoad() {
        // Does nothing when detached or hosted by another activity type.
        val act = activity
        if (act is BaseActivity<*>) {
            act.showLoad()
        }
    }

    fun hideLoad() {
        val act = activity
        if (act is BaseActivity<*>) {
            act.closeLoad()
        }
    }
}
