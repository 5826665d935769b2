/*
 * Request body reporting reading time as a whole number of minutes.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class TaskReadReportPram(@SerializedName("minute") val minute: Int) : ProguardDefense
