/*
 * Carries a tag string and an id, filled by Gson and passed between Android components as a
 * Parcelable that is written and read by hand.
 */
package com.valvovia.canread.net.service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class TagListData(
        @SerializedName("tag")
        var tag: String,
        @SerializedName("id")
        val id: Int) : ProguardDefense, Parcelable {
    /**
     * Writes tag first and then id; createFromParcel must read them in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        dest.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TagListData> {
            override fun createFromParcel(parcel: Parcel): TagListData {
                // Reads in write order; the !! throws if the string read back is null.
                return TagListData(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<TagListData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
