/*
 * One icon entry as Gson reads it: an id, a type name, an image and a url, each defaulted when
 * absent.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class IconItem(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("type_name") val typeName: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("url") val url: String? = null
) : ProguardDefense
