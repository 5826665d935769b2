package com.valvovia.canread.author

import android.transition.Transition

/** Listens to the author page's shared-element enter transition (avatar and name); it needs no step of its own. */
internal class SharedElementTransitionListener : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}
    override fun onTransitionEnd(transition: Transition) {}
    override fun onTransitionCancel(transition: Transition) {}
    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
