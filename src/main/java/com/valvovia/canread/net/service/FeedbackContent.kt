/*
 * Feedback entry with its reply in plain and HTML form, readable by Gson and passable between
 * components as a Parcelable.
 */
package com.valvovia.canread.net.service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class FeedbackContent(
    @SerializedName("feedback_content") val feedbackContent: String? = null,
    @SerializedName("reply_content") val replyContent: String? = null,
    @SerializedName("reply_html_content") val replyHtmlContent: String? = null
) : ProguardDefense, Parcelable {
    override fun describeContents() = 0
    /**
     * The write order must match the read order in createFromParcel, or the three strings would
     * swap places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feedbackContent)
        dest.writeString(replyContent)
        dest.writeString(replyHtmlContent)
    }

    /**
     * Named CREATOR so that Kotlin exposes it as the static CREATOR field that Parcelable looks
     * up.
     */
    companion object CREATOR : Parcelable.Creator<FeedbackContent> {
        override fun createFromParcel(source: Parcel) = FeedbackContent(source.readString(), source.readString(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<FeedbackContent>(size)
    }
}
