/*
 * Holds one recommendation response from Gson: an image list and a book list, each entry wrapped
 * in MallTemplate with an integer template code. Each getter runs a new filter over one of the two
 * lists and returns the entries whose template equals one companion constant, so a single response
 * can feed many layouts. Entries whose code no getter tests are never returned. The two countdown
 * getters also write the current time into entries while they filter.
 */
package com.valvovia.canread.net.service

import com.valvovia.readbook.data.entities.Book
import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

/**
 * Gson fills image and book from the JSON keys of the same names; getters read image for picture
 * layouts and book for book layouts.
 */
data class RecommendModel(
        @SerializedName("image")
        val image: List<MallTemplate<BannerModel>>,
        @SerializedName("book")
        val book: List<MallTemplate<Book>>
) : ProguardDefense {
    /**
     * 顶部图文导航
     */
    val tags: List<MallTemplate<TagListData>> = emptyList()

    /**
     * 大图banner
     */
    fun getBanners() = image.filter { it.template == TYPE_BANNER_TITLE }

    /**
     * 分类导航
     */
    fun getClassifies() = image.filter { it.template == TYPE_CLASSIFY }

    /**
     * 横版小说(整本)
     */
    fun getCrosswise() = book.filter { it.template == TYPE_CROSSWISE }

    /**
     * 竖版小说(整本)
     */
    fun getVerticals() = book.filter { it.template == TYPE_VERTICAL_NOVEL }

    /**
     * 信息流小说
     */
    fun getBookTail() = book.filter { it.template == TYPE_BOOK_TAIL }

    /**
     * 竖版书籍
     */
    fun getVerticalsNew() = book.filter { it.template == TYPE_VERTICAL_NEW }

    /**
     * 二级书城轮播图
     */
    fun getBookBanner() = image.filter { it.template == TYPE_BOOK_BANNER }

    /**
     * 书城信息流
     */
    fun getLaunches() = image.filter { it.template == TYPE_BANNER_TITLE }

    /**
     * 二级书城部分竖版书籍
     */
    fun getOneWithThree() = book.filter { it.template == TYPE_ONE_WITH_THREE }

    /**
     * 排行展示
     */
    fun getRanking() = book.filter { it.template == TYPE_RANKING }

    /**
     * 二级书城图文导航
     */
    fun getLittleBanner() = image.filter { it.template == TYPE_BANNER_LITTLE }

    /**
     * Returns book entries with template -2; like the other getters it builds a new list on each
     * call, which is empty when nothing matches.
     */
    fun getThreeRows() = book.filter { it.template == TYPE_THREE_ROWS }

    /**
     * 二行rv排列
     */
    fun getTwoRows() = book.filter { it.template == TYPE_TWO_ROWS }

    /**
     * 多CardView 文字大图
     */
    fun getMultiCard() = book.filter { it.template == TYPE_MULTI_CARD }

    /**
     *单CardView 文字大图
     */
    fun getSingleCard() = book.filter { it.template == TYPE_SINGLE_CARD }

    /**
     * 阅读弹窗
     */
    fun getReadPopup() = book.filter { it.template == TYPE_READ_RETAIN }

    /**
     * 更新提醒
     */
    fun getUpdateNotice() = book.filter { it.template == TYPE_UPDATE_NOTIFY }

    /**
     * 章后尾页
     */
    fun getChapterTail() = book.filter { it.template == TYPE_CHAPTER_TAIL }

    /**
     * 常驻弹窗
     */
    fun getPopupAds() = book.filter { it.template == TYPE_POPUP_ADS }
    /**
     * 倒计时精选榜单
     */
    fun getCountDownCard() = book.filter {
        // The lambda stamps the current time on each element it visits, before the template check,
        // so entries that do not match get the time too.
        it.countdownStartTime = System.currentTimeMillis()
        // Keeps only template 14; for example, book entries with templates 14, 2, 14 give back the
        // first and the third.
        it.template == TYPE_COUNT_DOWN_CARD
    }

    /**
     * 倒计时免费
     */
    fun getCountDownFree() = book.filter {
        // Same stamping as above: each visited element's countdownStartTime is overwritten with
        // the time of this call.
        it.countdownStartTime = System.currentTimeMillis()
        it.template == TYPE_COUNT_DOWN_FREE
    }

    /**
     * Template codes are plain Ints compared with ==, and negative codes are just further distinct
     * values; some constants, such as TYPE_ICONS, are tested by no getter here.
     */
    companion object {
        /**
         * 书城图文导航
         */
        const val TYPE_BANNER_TEXT = -4

        /**
         * 图文导航(3个/行)
         */
        const val TYPE_BANNER_LITTLE = -6

        /**
         * 图文导航
         */
        const val TYPE_MALL_TAG = -5


        /**
         * 一级书城大图banner
         */
        const val TYPE_BANNER_TITLE = 1

        /**
         * 一级书城分类导航
         */
        const val TYPE_CLASSIFY = 4

        /**
         * 一级书城圆角化icon列表
         */
        const val TYPE_ICONS = -9

        /**
         * 一级书城横版小说，一行3本书
         */
        const val TYPE_CROSSWISE = 2

        /**
         * 一级书城竖版小说，一行3本书
         */
        const val TYPE_VERTICAL_NOVEL = 5

        /**
         * 一级书城信息流小说，一行1本书
         */
        const val TYPE_BOOK_TAIL = 8

        /**
         * 一级书城大图banner
         */
        const val TYPE_VERTICAL_TITLE = 0

        /**
         * 二级书城竖版书籍，一行3本
         */
        const val TYPE_VERTICAL_NEW = 3

        /**
         * 二级书城轮播图
         */
        const val TYPE_BOOK_BANNER = 13

        /**
         * 多行banner
         */
        const val TYPE_THREE_ROWS = -2

        /**
         * 排行展示
         */
        const val TYPE_RANKING = 12

        /**
         * 二行rv排列
         */
        const val TYPE_TWO_ROWS = 9

        /**
         * 二级书城部分竖版书籍
         */
        const val TYPE_ONE_WITH_THREE = 11

        /**
         * 多CardView 文字大图
         */
        const val TYPE_MULTI_CARD = -7

        /**
         * 单CardView 文字大图
         */
        const val TYPE_SINGLE_CARD = -8

        /**
         * 阅读弹窗
         */
        const val TYPE_READ_RETAIN = 10

        /**
         * 更新提醒
         */
        const val TYPE_UPDATE_NOTIFY = -10

        /**
         * 章后尾页
         */
        const val TYPE_CHAPTER_TAIL = 7

        /**
         * 常驻弹窗
         */
        const val TYPE_POPUP_ADS = 6

        /**
         * 倒计时精选榜单
         */
        const val TYPE_COUNT_DOWN_CARD = 14

        /**
         * 倒计时免费
         */
        const val TYPE_COUNT_DOWN_FREE = 15
    }
}
