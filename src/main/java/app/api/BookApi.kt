/*
 * Retrofit interface for book, collect, chapter, recommendation, message and report endpoints,
 * each a suspend call that the caller awaits inside a coroutine. Paths start with "/", so Retrofit
 * resolves them against the host root of the base URL rather than appending them to its path.
 * Nullable query parameters are dropped from the URL when null, which lets the null defaults here
 * leave optional filters unsent.
 */
package app.api

import com.valvovia.canread.net.service.AdvConfigModel
import com.valvovia.canread.net.service.BookBannerDetailModel
import com.valvovia.canread.net.service.BookReadReportParam
import com.valvovia.canread.net.service.BookUrgeParam
import com.valvovia.canread.net.service.ClientNoticeParam
import com.valvovia.canread.net.service.CollectModel
import com.valvovia.canread.net.service.CollectOpParam
import com.valvovia.canread.net.service.InboxMessageModel
import com.valvovia.canread.net.service.ReadRecordModel
import com.valvovia.canread.net.service.RecommendDetailModel
import com.valvovia.canread.net.service.RecommendModel
import com.valvovia.canread.net.service.SearchRecommendTagModel
import com.valvovia.common.BaseModelNan
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.data.entities.ChapterInfo
import com.welbefen.network.BaseModel
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BookApi {

    @POST("/api/adv/client_notice")
    suspend fun sendClientNotice(@Body clientNoticeParam: ClientNoticeParam): BaseModelNan

    @GET("/api/book/detail")
    suspend fun getBookDetail(@Query("book_ids") novelIds: String): BaseModel<List<Book>>

    @GET("/api/collect")
    suspend fun getCollect(@Query("page") page: Long): BaseModel<CollectModel>

    @POST("/api/collect/op")
    suspend fun collectOp(@Body collectOpParam: CollectOpParam): BaseModel<*>

    @GET("/api/search/recommend/tag")
    suspend fun getSearchRecommendTags(): BaseModel<List<SearchRecommendTagModel>>

    @GET("/api/search/recommend/book")
    suspend fun getSearchRecommendBooks(): BaseModel<List<SearchRecommendTagModel>>

    @GET("/api/chapter/list")
    suspend fun getChapterList(
        @Query("book_id") novelId: Long,
        @Query("limit") limit: Int? = null,
    ): BaseModel<ArrayList<Chapter>>

    @GET("/api/book/record/get")
    suspend fun getReadRecord(@Query("book_id") novelId: Long?): BaseModel<ReadRecordModel>

    @GET("/api/chapter/content")
    suspend fun getChapterContent(
        @Query("book_id") novelId: Long,
        @Query("chapter_id") chapterId: Long,
        @Query("code") sign: String,
    ): BaseModel<ChapterInfo>

    @POST("/api/book/read_report")
    suspend fun reportBookRead(@Body param: BookReadReportParam): BaseModel<*>

    @POST("/api/book/urge")
    suspend fun urgeBook(@Body bookUrgeParam: BookUrgeParam): BaseModelNan

    @GET("/api/book/adv/config")
    suspend fun getAdvConfig(
        @Query("book_id") bookId: Long,
        @Query("chapter_id") chapterId: Long,
    ): BaseModel<AdvConfigModel>

    @GET("/api/message")
    suspend fun getInboxMessages(
        @Query("last_id") lastId: Long,
        @Query("next_id") nextId: Long,
    ): BaseModel<InboxMessageModel>

    @GET("/api/recommend")
    suspend fun getRecommend(
        @Query("site") site: Int,
        @Query("tab_id") tabId: Int? = null,
        @Query("book_id") novelId: Long? = null,
    ): BaseModel<RecommendModel>

    @GET("/api/recommend/detail")
    suspend fun getRecommendDetail(
        @Query("recommend_id") mallId: Int,
        @Query("page") page: Int = 1,
        @Query("book_id") novelId: Long? = null,
    ): BaseModel<RecommendDetailModel>

    @GET("/api/recommend/book/banner/detail")
    suspend fun getBookBannerDetail(
        @Query("item_id") itemId: Long,
        @Query("page") page: Int,
    ): BaseModel<BookBannerDetailModel>

}
