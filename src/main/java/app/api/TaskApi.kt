/*
 * Retrofit calls for task read reports, daily check-in, the task list, effect-read reporting and
 * the payment guide pop, each returning BaseModel or BaseModelNan.
 */
package app.api

import com.valvovia.canread.net.service.DailyCheckInModel
import com.valvovia.canread.net.service.DailyCheckInPopModel
import com.valvovia.canread.net.service.DailyTaskReadRecReportModel
import com.valvovia.canread.net.service.DailyTaskReadRecReportParam
import com.valvovia.canread.net.service.PaymentGuidePopModel
import com.valvovia.canread.net.service.TaskListModel
import com.valvovia.canread.net.service.TaskReadReportPram
import com.valvovia.canread.net.service.taskReadModel
import com.valvovia.common.BaseModelNan
import com.welbefen.network.BaseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TaskApi {

    @POST("/api/task/read_report")
    suspend fun reportTaskRead(@Body params: TaskReadReportPram): BaseModel<taskReadModel>

    @GET("/api/daily/checkin/pop")
    suspend fun getCheckInPop(): BaseModel<DailyCheckInPopModel>

    /**
     * remind travels as a query parameter on a POST with no body; a null remind sends a bare POST
     * to /api/daily/checkin.
     */
    @POST("/api/daily/checkin")
    suspend fun checkIn(@Query("remind") remind: Int?): BaseModel<DailyCheckInModel>

    @GET("/api/task/list")
    suspend fun getTaskList(): BaseModel<TaskListModel>

    @POST("/api/book/effect_read")
    suspend fun reportEffectRead(@Query("book_id") bookId: Long): BaseModelNan

    @POST("/api/daily_task/read_recommend_report")
    suspend fun reportReadRecommend(@Body param: DailyTaskReadRecReportParam): BaseModel<DailyTaskReadRecReportModel>

    @GET("/api/payment/guide_pop")
    suspend fun getPaymentGuidePop(): BaseModel<PaymentGuidePopModel>

}
