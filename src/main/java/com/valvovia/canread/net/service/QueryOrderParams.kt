/*
 * Request body holding the cursor id for the next order page.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class QueryOrderParams(@SerializedName("next_id") var nextId: Long) : ProguardDefense
