/*
 * Declares the one Retrofit POST endpoint for uploads: the path is substituted whole, product and
 * sufix become query parameters, and the reply is a BaseModel of String.
 */
package com.valvovia.upload

import com.welbefen.network.BaseModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UploadApi {
    @POST("{url}")
    suspend fun upload(
        @Path("url") url: String,
        @Body requestBody: RequestBody,
        @Query("product") product: String = "",
        @Query("sufix") sufix: String = ""
    ): BaseModel<String>
}
