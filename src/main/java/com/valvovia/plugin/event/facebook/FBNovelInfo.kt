/*
 * A Gson-mapped user id and novel id, both nullable and Serializable.
 */
package com.valvovia.plugin.event.facebook

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense
import java.io.Serializable

data class FBNovelInfo(
    @SerializedName("uid")
    val uid: Long?,
    @SerializedName("novel_id")
    val novelId: Long?
) : ProguardDefense, Serializable
