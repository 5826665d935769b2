/*
 * Retrofit calls for book rankings, the gift catalog and gift sending; bookId for getFansRank is
 * nullable and is left out of the query when null.
 */
package app.api

import com.valvovia.canread.net.service.BookRankModel
import com.valvovia.canread.net.service.GiftModel
import com.valvovia.canread.net.service.SendGiftParam
import com.valvovia.common.BaseModelNan
import com.welbefen.network.BaseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GiftApi {

    @GET("/api/book/hot_rank")
    suspend fun getHotRank(): BaseModel<List<BookRankModel>>

    @GET("/api/book/fans_rank")
    suspend fun getFansRank(@Query("book_id") bookId: Long?): BaseModel<BookRankModel>

    @GET("/api/gifts")
    suspend fun getGifts(): BaseModel<List<GiftModel>>

    @POST("/api/book/send_gift")
    suspend fun sendGift(@Body param: SendGiftParam): BaseModelNan

}
