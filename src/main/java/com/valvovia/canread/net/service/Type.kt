/*
 * A type id and name pair as Gson reads it, with id 0 when absent.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class Type(
    @SerializedName("type_id") val typeId: Int = 0,
    @SerializedName("type_name") val typeName: String? = null
) : ProguardDefense
