/*
 * Retrofit calls for chapter unlocking, balance, payment orders, auto-unlock settings and balance
 * flow. Most return BaseModel, but getPaymentOrder and getBalanceFlow declare their model types
 * directly, so their responses are decoded without that wrapper.
 */
package app.api

import com.valvovia.canread.net.service.AutoUnLockGetModel
import com.valvovia.canread.net.service.BalanceFlowModel
import com.valvovia.canread.net.service.BatchUnlockInfo
import com.valvovia.canread.net.service.BookReadReportParam
import com.valvovia.canread.net.service.PayUnlockInfo
import com.valvovia.canread.net.service.PayUnlockParams
import com.valvovia.canread.net.service.PaymentOrderModel
import com.valvovia.canread.net.service.UserBalanceModel
import com.welbefen.network.BaseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BookUnlockApi {

    @GET("/api/chapter/batch_unlock_config")
    suspend fun getBatchUnlockConfig(
        @Query("book_id") novelId: Long,
        @Query("chapter_id") chapterId: Long,
    ): BaseModel<BatchUnlockInfo>

    @POST("/api/chapter/unlock")
    suspend fun unlockChapter(@Body params: BookReadReportParam): BaseModel<Any>

    @POST("/api/chapter/batch_unlock")
    suspend fun batchUnlock(@Body params: PayUnlockParams): BaseModel<PayUnlockInfo>

    @GET("/api/user/balance")
    suspend fun getUserBalance(): BaseModel<UserBalanceModel>

    @GET("/api/payment/order")
    suspend fun getPaymentOrder(@Query("next_id") nextId: Long): PaymentOrderModel

    @POST("/api/auto_unlock/set")
    suspend fun setAutoUnlock(@Body params: AutoUnLockGetModel): BaseModel<Any>

    @GET("/api/auto_unlock/get")
    suspend fun getAutoUnlock(@Query("book_id") novelId: Long): BaseModel<AutoUnLockGetModel>

    @GET("/api/balance/flow")
    suspend fun getBalanceFlow(
        @Query("flow_type") flowType: Int,
        @Query("next_id") nextId: Long,
    ): BalanceFlowModel

}
