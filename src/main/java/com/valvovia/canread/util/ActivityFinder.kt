package com.valvovia.canread.util

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils

/**
 * Finds the activity that hosts a view, through any ContextWrapper layers of its context;
 * null when the view is not inside an AppCompatActivity.
 */
object ActivityFinder {
    @JvmStatic
    fun findActivity(view: View): AppCompatActivity? =
        ActivityUtils.getActivityByContext(view.context) as? AppCompatActivity
}
