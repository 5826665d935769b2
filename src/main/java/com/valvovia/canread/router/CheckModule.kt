/*
 * Declares a check step: a string tag plus a check on an activity that reports through nextFlag.
 */
package com.valvovia.canread.router

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.welbefen.util.ProguardDefense

abstract class CheckModule: ProguardDefense {
    public abstract fun getTag(): String
    public abstract fun check(activity: Activity, nextFlag: MutableLiveData<Boolean>)
}
