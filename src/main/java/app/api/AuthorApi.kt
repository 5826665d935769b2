/*
 * Retrofit declarations for author endpoints; each suspend call returns the decoded body wrapped
 * in BaseModel.
 */
package app.api

import com.valvovia.canread.net.service.AuthorInfoModel
import com.valvovia.canread.net.service.AuthorNovelModel
import com.welbefen.network.BaseModel
import retrofit2.http.GET
import retrofit2.http.Query

interface AuthorApi {

    @GET("/api/author/novel")
    suspend fun getAuthorNovels(
        @Query("author_id") authorId: Long,
        @Query("last_id") lastId: Int?,
    ): BaseModel<AuthorNovelModel>

    @GET("/api/author/info")
    suspend fun getAuthorInfo(@Query("author_id") authorId: Long?): BaseModel<AuthorInfoModel>

}
