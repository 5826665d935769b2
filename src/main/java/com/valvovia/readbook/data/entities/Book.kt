/*
 * Models a book as received from JSON through Gson's SerializedName keys, plus local
 * reading-progress fields, and moves it between Android components as a hand-written Parcelable.
 * Book.writeToParcel writes every primary-constructor property in a fixed order, and BookCreator
 * reads them back in the same order into the positional constructor. Nested Tag, AuthorInfo,
 * DiscountInfo, LimitFreeInfo and NovelRefreshRate objects are written inline by their own
 * writeToParcel and read by their own CREATOR fields. Each nullable nested value is preceded by a
 * 0/1 presence int. Equality and hashing use only the derived mId, so the many other fields never
 * affect set or map membership.
 */
package com.valvovia.readbook.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.welbefen.util.ProguardDefense

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * the property initializers in the class body run at construction. Default-valued timestamps such
 * as durChapterTime take the clock reading at that moment, unless a value is passed in, as
 * BookCreator does.
 */
data class Book(
    @SerializedName("book_name")
    var title: String = "",
    @SerializedName("book_image")
    var coverUrl: String = "",
    @SerializedName("book_desc")
    var description: String = "",
    @SerializedName("uv")
    var uv: Int = 0,
    @SerializedName("pv")
    var pv: Int = 0,
    @SerializedName("is_collect")
    var isCollect: Int = 0,
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("book_id")
    var bookId: Long = 0,
    @SerializedName("book_type_name")
    val penName: String? = "",
    @SerializedName("book_type")
    var type: Int = -1,
    @SerializedName("tags")
    var tags: List<Tag>? = null,
    @SerializedName("author_info")
    var authorInfo: AuthorInfo? = null,
    @SerializedName("sort")
    var sort: Int = 0,
    @SerializedName("language")
    var language: Int = 1,
    @SerializedName("channel")
    val channel: Int = 0,
    @SerializedName("total_words")
    var wordNum: Int = 0,
    @SerializedName("total_chapter")
    var chapterNum: Int = 0,
    @SerializedName("complete")
    var completed: Int = 0,
    @SerializedName("author_id")
    val authorId: Long = 0,
    @SerializedName("grade")
    var rating: Int = 0,
    @SerializedName("business_name")
    val businessName: String? = null,
    @SerializedName("book_status")
    val bookStatus: Int = 0,
    @SerializedName("charge_type")
    val chargeType: Int = 0,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("rate_chapters")
    val rateChapters: Int = 0,
    @SerializedName("rate_date")
    val rateDate: Long = 0,
    @SerializedName("rate_type")
    val rateType: Long = 0,
    @SerializedName("start_charge_chapter")
    val startChargeChapter: Int = 0,
    @SerializedName("discount_info")
    var discountInfo: DiscountInfo? = null,
    @SerializedName("limit_free_info")
    var limitFreeInfo: LimitFreeInfo? = null,
    var createType: Int = 0,
    var status: Int = 0,
    var updateTime: String? = "",
    var novelRefreshRate: NovelRefreshRate? = null,
    var source: Int = 0,
    val isFree: Int = 0,
    val freeTime: Long = 0,
    val isWaitFree: Int = 0,
    val isLimitFree: Int = 0,
    val waitTime: Long = 0,
    val isBought: Int = 0,
    val createTimestamp: Long = 0,
    val updateTimestamp: Long = 0,
    val signedTimestamp: Long = 0,
    val isAdFree: Int = 1, //是否获得该书的去广告特权，默认为1
    var userId: Long = 0,
    //上次检查更新时的章节数.
    var lastCheckCount: Int = 0,
    //当前的章节名.
    var durChapterTitle: String? = null,
    //当前的章节号.
    var durChapterIndex: Int = 0,
    //	阅读到的章节Id.
    var durChapterId: Long = 0L,
    //当前的阅读进度
    var durChapterPos: Int = 0,
    //当前章节的总页数.
    var durChapterPages: Int = 0,
    //最近一次阅读书籍的时间
    var durChapterTime: Long = System.currentTimeMillis(),
    /**
     * 是否读完标志
     */
    var isReadFinish: Int = 0,
) : Parcelable, ProguardDefense {

    // Properties declared in the class body are filled by Gson from their JSON keys, but
    // writeToParcel does not write them and the constructor does not take them. A Book rebuilt by
    // BookCreator therefore holds their initial values here, and data-class copy, toString and
    // componentN ignore them as well.
    @SerializedName("mall_id")
    var mallId: Int? = null // 三方渠道id

    @SerializedName("mall_title")
    var mallName: String? = null // 三方渠道名称

    @SerializedName("next_wait_time")
    var nextWaitTime: Long = 0

    @SerializedName("update")
    var update: Int = 0

    //trace_id
    @SerializedName("trace_id")
    val traceId: String = ""

    //章节总数
    @SerializedName("total_chapters")
    var totalChapters: Int? = 0

    //上次阅读到的章节序号.
    @SerializedName("current_chapter")
    var currentChapter: Int? = 0

    //当前是否是免费模式.
    @SerializedName("free_mode")
    var freeMode: Int? = 0

    // Evaluated once during construction from the language value passed at that time. Later
    // assignments to language leave it unchanged. It is not parcelled, so BookCreator's
    // constructor call recomputes it from the language read back.
    @SerializedName("is_rtl")
    val isRtl = language == 10

    // Prefers id and falls back to bookId only when id is exactly 0; for example id 0 and bookId
    // 42 give 42, while id 7 and bookId 42 give 7.
    val mId get() = if (id == 0L) bookId else id

    // Pads single-digit values with a leading zero: sort 7 gives "07" and sort 12 gives "12". Any
    // value below 10 takes the prefix, so -3 gives "0-3".
    val sortName: String get() = if (sort < 10) "0$sort" else sort.toString()

    val userViews get() = pv

    val isCompleted get() = completed == 1

    // True when status is 0, or otherwise when isBought is 1. For example, status 2 with isBought
    // 1 is valid, and status 2 with isBought 0 is not.
    val isValid get() = status == 0 || isBought == 1

    // Overrides the data-class equality, so two books match whenever their mId values match. A
    // book with id 5 equals one with id 0 and bookId 5, and all books whose id and bookId are both
    // 0 compare equal.
    override fun equals(other: Any?): Boolean {
        return other is Book && other.mId == mId
    }

    // Hashes the same mId that equals compares, keeping equal books in the same hash bucket.
    override fun hashCode(): Int {
        return mId.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    // The write sequence is a contract with BookCreator, which reads the parcel positionally.
    // Inserting, removing or reordering a write without the matching change in createFromParcel
    // shifts every later read onto the wrong bytes. Nested objects delegate to their own
    // writeToParcel, so their field order must also match their creators.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(coverUrl)
            writeString(description)
            writeInt(uv)
            writeInt(pv)
            writeInt(isCollect)
            writeLong(id)
            writeLong(bookId)
            writeString(penName)
            writeInt(type)
            // Writes a 0 flag for null, otherwise 1 followed by the list size and each tag in
            // turn. Two tags produce 1, 2, then two int-string-string groups. An empty list writes
            // 1 and 0, which reads back as an empty list rather than null.
            if (tags == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(tags!!.size)
                tags!!.forEach { it.writeToParcel(this, flags) }
            }
            // The same flag-then-payload layout is used here and for discountInfo, limitFreeInfo
            // and novelRefreshRate. The reader checks the flag before calling the nested creator.
            if (authorInfo == null) writeInt(0)
            else {
                writeInt(1)
                authorInfo!!.writeToParcel(this, flags)
            }
            writeInt(sort)
            writeInt(language)
            writeInt(channel)
            writeInt(wordNum)
            writeInt(chapterNum)
            writeInt(completed)
            writeLong(authorId)
            writeInt(rating)
            writeString(businessName)
            writeInt(bookStatus)
            writeInt(chargeType)
            writeInt(level)
            writeInt(rateChapters)
            writeLong(rateDate)
            writeLong(rateType)
            writeInt(startChargeChapter)
            if (discountInfo == null)
                dest.writeInt(0)
            else {
                writeInt(1)
                discountInfo!!.writeToParcel(this, flags)
            }
            if (limitFreeInfo == null) writeInt(0)
            else {
                writeInt(1)
                limitFreeInfo!!.writeToParcel(this, flags)
            }
            writeInt(createType)
            writeInt(status)
            writeString(updateTime)
            // Its presence flag sits between updateTime and source, and BookCreator reads the flag
            // at that same position.
            if (novelRefreshRate == null) writeInt(0)
            else {
                writeInt(1)
                novelRefreshRate!!.writeToParcel(this, flags)
            }
            writeInt(source)
            writeInt(isFree)
            writeLong(freeTime)
            writeInt(isWaitFree)
            writeInt(isLimitFree)
            writeLong(waitTime)
            writeInt(isBought)
            writeLong(createTimestamp)
            writeLong(updateTimestamp)
            writeLong(signedTimestamp)
            writeInt(isAdFree)
            writeLong(userId)
            writeInt(lastCheckCount)
            writeString(durChapterTitle)
            writeInt(durChapterIndex)
            writeLong(durChapterId)
            writeInt(durChapterPos)
            writeInt(durChapterPages)
            writeLong(durChapterTime)
            writeInt(isReadFinish)
        }
    }

    // Stores three refresh settings as plain ints. Its parcel form is those three ints in
    // declaration order.
    data class NovelRefreshRate(
        @SerializedName("refresh_chapter") var refresh_chapter: Int = 0,
        @SerializedName("refresh_rate") var refresh_rate: Int = 0,
        @SerializedName("refresh_way") var refresh_way: Int = 0,
    ) : Parcelable, ProguardDefense {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order must match NovelRefreshRateCreator, which reads the same three ints positionally.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(refresh_chapter)
                writeInt(refresh_rate)
                writeInt(refresh_way)
            }
        }

        /**
         * Converts the value to and from a JSON string through GsonUtils, using the SerializedName
         * keys above, so deserialize reads what serialize writes.
         */
        class NovelRefreshRateJsonHelper {
            fun serialize(config: NovelRefreshRate?): String {
                return GsonUtils.toJson(config)
            }

            fun deserialize(json: String?): NovelRefreshRate? {
                return GsonUtils.fromJson(json, NovelRefreshRate::class.java)
            }
        }

        /**
         * Rebuilds the object from three consecutive ints, matching writeToParcel.
         */
        class NovelRefreshRateCreator : Parcelable.Creator<NovelRefreshRate> {
            override fun createFromParcel(source: Parcel): NovelRefreshRate {
                return with(source) {
                    NovelRefreshRate(
                        readInt(),
                        readInt(),
                        readInt(),
                    )
                }
            }

            override fun newArray(size: Int): Array<NovelRefreshRate?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Android looks up a static field named CREATOR on Parcelable classes. JvmField exposes
         * this property as that static field instead of a getter, and each nested type declares
         * its own CREATOR the same way.
         */
        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<NovelRefreshRate> = NovelRefreshRateCreator()
        }
    }

    // All three properties are non-null with no defaults, so the parcel reader asserts both
    // strings are present.
    data class Tag(
        @SerializedName("tag_id")
        val id: Int,
        @SerializedName("tag_name")
        val penName: String,
        @SerializedName("tag_sort")
        val tagSort: String,
    ) : Parcelable, ProguardDefense {

        /**
         * Converts whole tag lists to and from JSON strings with a fresh Gson instance on each
         * call.
         */
        class TagListJsonHelper {

            fun serializeTags(someObjects: List<Tag>): String {
                return Gson().toJson(someObjects)
            }

            /**
             * A null input returns an empty list instead of null, so callers can iterate the
             * result directly.
             */
            fun deserializeTags(data: String?): List<Tag> {
                if (data == null) {
                    return emptyList()
                }
                val gson = Gson()
                // The TypeToken keeps the ArrayList<Tag> element type at runtime. Without it, Gson
                // would build its own map objects for the elements instead of Tag instances.
                val listType = object : TypeToken<ArrayList<Tag>>() {}.type
                return gson.fromJson(data, listType)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes id, then the two strings, which is the order TagCreator reads them.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(id)
                writeString(penName)
                writeString(tagSort)
            }
        }

        /**
         * Uses readString with a non-null assertion for both strings, since writeToParcel writes
         * the non-null Tag strings.
         */
        class TagCreator : Parcelable.Creator<Tag> {
            override fun createFromParcel(source: Parcel): Tag {
                return with(source) {
                    Tag(readInt(), readString()!!, readString()!!)
                }
            }

            override fun newArray(size: Int): Array<Tag?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Tag> = TagCreator()

        }
    }

    // Holds the author details nested under author_info. Its parcel form is two longs, three
    // strings and an int, in declaration order.
    data class AuthorInfo(
        @SerializedName("id")
        val id: Long,
        @SerializedName("uid")
        val uid: Long,
        @SerializedName("penname")
        val penName: String,
        @SerializedName("avatar")
        val portrait: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("sex")
        val sex: Int,
    ) : Parcelable, ProguardDefense {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order must match AuthorInfoCreator, which asserts that each of the three strings is
         * non-null when reading.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeLong(id)
                writeLong(uid)
                writeString(penName)
                writeString(portrait)
                writeString(email)
                writeInt(sex)
            }
        }

        /**
         * Maps a single AuthorInfo to and from JSON via GsonUtils, keyed by the SerializedName
         * names.
         */
        class AuthorInfoJsonHelper {

            fun serialize(config: AuthorInfo?): String {
                return GsonUtils.toJson(config)
            }

            fun deserialize(json: String?): AuthorInfo? {
                return GsonUtils.fromJson(json, AuthorInfo::class.java)
            }
        }

        /**
         * Passes the six reads positionally to the constructor, so their order follows the
         * parameter list and writeToParcel.
         */
        class AuthorInfoCreator : Parcelable.Creator<AuthorInfo> {
            override fun createFromParcel(source: Parcel): AuthorInfo {
                return with(source) {
                    AuthorInfo(
                        readLong(),
                        readLong(),
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readInt(),
                    )
                }
            }

            override fun newArray(size: Int): Array<AuthorInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<AuthorInfo> = AuthorInfoCreator()
        }
    }

    // Describes a discount with a countdown in seconds. Only the four constructor properties go
    // into the parcel.
    data class DiscountInfo(
        @SerializedName("discount")
        var discount: Int = 0, // 折扣
        @SerializedName("discount_type")
        var discountType: Int = 0, // 折扣类型
        @SerializedName("extra_value") // 额外信息
        var extraValue: Int = 0,
        @SerializedName("effect_countdown")
        var effectCountdown: Long = 0,
    ) : Parcelable, ProguardDefense {

        /**
         * Captures the clock at construction and is included in JSON written by Gson under its
         * key. It is not parcelled, so an instance rebuilt from a parcel starts its countdown
         * afresh at the moment it is rebuilt.
         */
        @SerializedName("countdown_start_time")
        private val countdownStartTime = System.currentTimeMillis() // 倒计时起始时间戳（毫秒）

        /**
         * Subtracts the whole seconds elapsed since countdownStartTime from effectCountdown. With
         * effectCountdown 600 and 90000 ms elapsed, (−90000)/1000 gives −90 and the result is 510.
         * Integer division truncates toward zero, so 1500 ms elapsed counts as one second. After
         * the countdown runs out, the value goes negative.
         */
        val countdown: Long
            get() = (countdownStartTime - System.currentTimeMillis()) / 1000 + effectCountdown // 转换为秒

        /**
         * Mirrors the other GsonUtils helpers. Its serialize output also carries
         * countdown_start_time, since that field has a SerializedName.
         */
        class DiscountInfoJsonHelper {
            fun serialize(discountInfo: DiscountInfo?): String? {
                return GsonUtils.toJson(discountInfo)
            }

            fun deserialize(json: String?): DiscountInfo? {
                return GsonUtils.fromJson(json, DiscountInfo::class.java)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the four constructor values in the order DiscountInfoCreator reads them.
         * countdownStartTime is left out.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(discount)
                writeInt(discountType)
                writeInt(extraValue)
                writeLong(effectCountdown)
            }
        }

        class DiscountInfoCreator : Parcelable.Creator<DiscountInfo> {
            override fun createFromParcel(source: Parcel): DiscountInfo {
                return with(source) {
                    DiscountInfo(readInt(), readInt(), readInt(), readLong())
                }
            }

            override fun newArray(size: Int): Array<DiscountInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<DiscountInfo> = DiscountInfoCreator()
        }
    }

    // Follows the same countdown scheme as DiscountInfo, with freeType in place of the discount
    // fields.
    data class LimitFreeInfo(
        @SerializedName("freeType") // 限免类型
        var freeType: Int = 0,
        @SerializedName("extra_value") // 额外信息
        var extraValue: Int = 0,
        @SerializedName("effect_countdown")
        var effectCountdown: Long = 0,
    ) : Parcelable, ProguardDefense {

        /**
         * Set when the object is built, so a parcelled or newly constructed copy measures elapsed
         * time from its own creation.
         */
        @SerializedName("countdown_start_time")
        private val countdownStartTime = System.currentTimeMillis() // 倒计时起始时间戳（毫秒）

        /**
         * Computes the same way as DiscountInfo.countdown: effectCountdown 300 and 45000 ms
         * elapsed give 300 − 45 = 255.
         */
        val countdown: Long
            get() = (countdownStartTime - System.currentTimeMillis()) / 1000 + effectCountdown // 转换为秒

        class LimitFreeInfoJsonHelper {
            fun serialize(limitFreeInfo: LimitFreeInfo?): String? {
                return GsonUtils.toJson(limitFreeInfo)
            }

            fun deserialize(json: String?): LimitFreeInfo? {
                return GsonUtils.fromJson(json, LimitFreeInfo::class.java)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes two ints and a long, which is the layout LimitFreeInfoCreator expects.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(freeType)
                writeInt(extraValue)
                writeLong(effectCountdown)
            }
        }

        class LimitFreeInfoCreator : Parcelable.Creator<LimitFreeInfo> {
            override fun createFromParcel(source: Parcel): LimitFreeInfo {
                return with(source) {
                    LimitFreeInfo(readInt(), readInt(), readLong())
                }
            }

            override fun newArray(size: Int): Array<LimitFreeInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<LimitFreeInfo> = LimitFreeInfoCreator()
        }
    }

    // Reads every value in exactly the order Book.writeToParcel writes it. The trailing comments
    // name the constructor parameter each read fills. title, coverUrl and description are asserted
    // non-null because writeToParcel writes those non-null strings.
    class BookCreator : Parcelable.Creator<Book> {
        override fun createFromParcel(source: Parcel): Book {
            return with(source) {
                Book(
                    readString()!!, // title
                    readString()!!, // coverUrl
                    readString()!!, // description
                    readInt(), // uv
                    readInt(), // pv
                    readInt(), // isCollect
                    readLong(), // id
                    readLong(), // bookId
                    readString(), // penName
                    readInt(), // type
                    if (readInt() == 0) null
                    else {
                        // The size read here both presizes the ArrayList and drives the loop. Each
                        // Tag consumes its own int and two strings from the same parcel before the
                        // next begins.
                        val size = readInt()
                        ArrayList<Tag>(size).apply {
                            repeat(size) {
                                add(Tag.CREATOR.createFromParcel(source))
                            }
                        }
                    }, // tags
                    if (readInt() == 0) null else AuthorInfo.CREATOR.createFromParcel(this), // authorInfo
                    readInt(), // sort
                    readInt(), // language
                    readInt(), // channel
                    readInt(), // wordNum
                    readInt(), // chapterNum
                    readInt(), // completed
                    readLong(), // authorId
                    readInt(), // rating
                    readString(), // businessName
                    readInt(), // bookStatus
                    readInt(), // chargeType
                    readInt(), // level
                    readInt(), // rateChapters
                    readLong(), // rateDate
                    readLong(), // rateType
                    readInt(), // startChargeChapter
                    if (readInt() == 0) null else DiscountInfo.CREATOR.createFromParcel(this), // discountInfo
                    if (readInt() == 0) null else LimitFreeInfo.CREATOR.createFromParcel(this), // limitFreeInfo
                    readInt(), // createType
                    readInt(), //status
                    readString(), // updateTime
                    if (readInt() == 0) null else NovelRefreshRate.CREATOR.createFromParcel(this), // novelRefreshRate
                    readInt(), // source
                    readInt(), // isFree
                    readLong(), // freeTime
                    readInt(), // isWaitFree
                    readInt(), // isLimitFree
                    readLong(), // waitTime
                    readInt(), // isBought
                    readLong(), // createTimestamp
                    readLong(), // updateTimestamp
                    readLong(), // signedTimestamp
                    readInt(), // isAdFree
                    readLong(), // userId
                    readInt(), // lastCheckCount
                    readString(), // durChapterTitle
                    readInt(), // durChapterIndex
                    readLong(), // durChapterId
                    readInt(), // durChapterPos
                    readInt(), // durChapterPages
                    readLong(), // durChapterTime
                    readInt(), // isReadFinish
                )
            }
        }

        /**
         * Returns an array of nulls sized for Parcel array reads, as the Parcelable.Creator
         * contract requires.
         */
        override fun newArray(size: Int): Array<Book?> {
            return arrayOfNulls(size)
        }
    }

    // BookCreator calls the nested types' CREATOR fields directly, so each of those must stay in
    // step with its own writeToParcel for Book to read back correctly.
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Book> = BookCreator()
    }
}
