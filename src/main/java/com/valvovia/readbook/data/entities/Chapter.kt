/*
 * Holds one chapter's metadata, mapped from JSON by Gson field names, with paywall state read from
 * unlock and unlockType. It moves between Android components as a Parcelable: writeToParcel writes
 * all fifteen constructor fields and CREATOR reads them back positionally in the same order.
 * Equality and hashing use chapterId alone.
 */
package com.valvovia.readbook.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

data class Chapter(
    /**
     * 章节id
     */
    @field:SerializedName("chapter_id") val chapterId: Long = 0L,

    /**
     * 章节排序
     */
    @field:SerializedName("sort") var index: Int = 0,

    /**
     * 章节名
     */
    @field:SerializedName("title") val title: String = "",

    /**
     * 是否可以被解锁
     * 1：免费
     * 0：付费
     */
    @field:SerializedName("is_unlock") var unlock: Int = 1,  // 1：免费 0：付费

    /**
     * 章节解锁价格
     */
    @field:SerializedName("price") var price: Int = 0,

    /**
     * 字数
     */
    @field:SerializedName("words") var words: Long = 0L,

    /**
     * 章节创建时间
     */
    @field:SerializedName("created_at") val createTimeTamp: Long = 0L,

    /**
     * 发布时间
     */
    @field:SerializedName("first_publish_time") val firstPublishTimeTamp: Long = 0L,

    /**
     * 更新时间
     */
    @field:SerializedName("last_content_modify") var updateTimeTamp: Long = 0L,


    /**
     * 章节解锁类型
     */
    @field:SerializedName("unlock_type") var unlockType: Int = 0,

    /**
     * 章节原价
     */
    @field:SerializedName("origin_price") var originPrice: Int = 0,
    @field:SerializedName("discount") var discount: Int = 0,

    /**
     * 是否是等待免费
     */
    var isWaitFree: Int = 0, // 等待免费章节
    /**
     * 是否是更新网络章节
     */
    var isUpdate: Int = 0, // 是否是更新网络章节
    var bookId: Long = 0

) : Parcelable, ProguardDefense {

    override fun describeContents(): Int = 0

    /**
     * Two chapters with the same chapterId are equal even if price, unlock or other fields differ,
     * so sets and maps treat them as one entry.
     */
    override fun equals(other: Any?) = other is Chapter && other.chapterId == chapterId

    /**
     * Hashes the id alone to stay consistent with equals.
     */
    override fun hashCode(): Int = chapterId.hashCode()

    /**
     * 章节是否锁定
     */
    val isContentLock: Boolean get() = unlock == 0

    /**
     * 是否免费章节 即可阅读章节
     */
    val isFree: Boolean
        get() = unlockType == 2 || unlockType == 3 || unlockType == 7

    /**
     * 是都限免章节
     */
    val isLimitSubscribeFree: Boolean
        get() = unlockType == 3

    /**
     * Order and types here must match the reads in createFromParcel exactly; inserting or
     * reordering a field on one side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(chapterId)
        dest.writeInt(index)
        dest.writeString(title)
        dest.writeInt(unlock)
        dest.writeInt(price)
        dest.writeLong(words)
        dest.writeLong(createTimeTamp)
        dest.writeLong(firstPublishTimeTamp)
        dest.writeLong(updateTimeTamp)
        dest.writeInt(unlockType)
        dest.writeInt(originPrice)
        dest.writeInt(discount)
        dest.writeInt(isWaitFree)
        dest.writeInt(isUpdate)
        dest.writeLong(bookId)
    }

    companion object CREATOR : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            // Arguments are positional, so each read fills the constructor parameter at the same
            // position as its write; title uses !! and throws if a null string is read.
            return Chapter(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Chapter?> = arrayOfNulls(size)
    }
}
