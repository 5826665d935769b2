/*
 * Retrofit calls for recommendation tabs and paged book search.
 */
package app.api

import com.valvovia.canread.net.service.BookSearchModel
import com.valvovia.canread.net.service.RecommendTabModel
import com.welbefen.network.BaseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {

    @GET("/api/recommend/tab")
    suspend fun getRecommendTabs(): BaseModel<List<RecommendTabModel>>

    @GET("/api/book/search")
    suspend fun searchBooks(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("search_type") searchType: Int?,
    ): BaseModel<BookSearchModel>

}
