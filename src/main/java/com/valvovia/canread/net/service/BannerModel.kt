/*
 * Banner entry parsed by Gson that is also Parcelable, so it can be put in a Bundle or Intent. The
 * parcel holds one string rather than separate fields: the whole object as JSON, which is rebuilt
 * with Gson.
 */
package com.valvovia.canread.net.service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

/**
 * mallId is the only var and is read from recommend_id. novelType defaults to -1 rather than 0.
 */
data class BannerModel(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("content_type") val contentType: Int = 0,
    @SerializedName("novel_id") val novelId: Long = 0,
    @SerializedName("novel_type") val novelType: Int = -1,
    @SerializedName("url") val url: String? = null,
    @SerializedName("recommend_id") var mallId: Int = 0
) : ProguardDefense, Parcelable {
    override fun describeContents() = 0
    /**
     * Writing through Gson makes the parcel follow the SerializedName keys, and createFromParcel
     * must read exactly this one string back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object CREATOR : Parcelable.Creator<BannerModel> {
        override fun createFromParcel(source: Parcel): BannerModel = Gson().fromJson(source.readString(), BannerModel::class.java)
        override fun newArray(size: Int) = arrayOfNulls<BannerModel>(size)
    }
}
