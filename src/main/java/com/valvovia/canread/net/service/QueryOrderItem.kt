/*
 * Payment order record that Gson reads from the order list and that travels between screens as a
 * Parcelable by turning itself into one JSON string.
 */
package com.valvovia.canread.net.service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class QueryOrderItem(
    @SerializedName("amount") var amount: Float = 0f,
    @SerializedName("coins") var coins: Long = 0,
    @SerializedName("bonus") var bonus: Long = 0,
    @SerializedName("order_type_text") var orderTypeText: String? = null,
    @SerializedName("payment_status") var paymentStatus: Int = 0,
    @SerializedName("channel_name") var channelName: String? = null,
    @SerializedName("flow_no") var flowNo: String? = null,
    @SerializedName("out_trade_no") var outTradeNo: String? = null,
    @SerializedName("created_at_unix") var createdAtUnix: Long = 0,
    @SerializedName("refund_time_unix") var refundTimeUnix: Long = 0
) : ProguardDefense, Parcelable {
    override fun describeContents() = 0
    /**
     * The whole object goes into a single string, so every SerializedName field crosses the parcel
     * without a per-field write order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<QueryOrderItem> {
        // Reads the one string back and rebuilds the item with Gson, mirroring writeToParcel
        // above.
        override fun createFromParcel(source: Parcel): QueryOrderItem = Gson().fromJson(source.readString(), QueryOrderItem::class.java)
        override fun newArray(size: Int) = arrayOfNulls<QueryOrderItem>(size)
    }
}
