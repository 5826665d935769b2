/*
 * Maps JSON "read_time" to reading_time; toast has no annotation, so it uses its own field name.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class taskReadModel(
    @SerializedName("read_time")
    val reading_time: Int,
    val toast: String? = null
) : ProguardDefense
{
}
