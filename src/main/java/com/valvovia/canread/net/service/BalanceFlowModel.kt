/*
 * One page of CoinDetailItemModel entries plus a Long next_id. The items list stays null when
 * absent.
 */
package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class BalanceFlowModel(
    @SerializedName("items") val items: List<CoinDetailItemModel>? = null,
    @SerializedName("next_id") val nextId: Long = 0
) : ProguardDefense
