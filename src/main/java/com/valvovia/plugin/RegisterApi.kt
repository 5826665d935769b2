/*
 * Retrofit endpoint that posts a given body to a per-call URL, decoded as BaseModelNan.
 */
package com.valvovia.plugin

import com.valvovia.common.BaseModelNan
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface RegisterApi {
    @POST
    suspend fun postRegisterToken(@Url url: String, @Body body: RequestBody): BaseModelNan
}
