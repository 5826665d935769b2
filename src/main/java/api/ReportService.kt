/*
 * Posts a request body to a URL given per call and returns the server's wrapped reply.
 */
package api

import com.welbefen.network.BaseModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ReportService {
    @POST
    suspend fun report(@Url url: String, @Body body: RequestBody): BaseModel<Any>
}
