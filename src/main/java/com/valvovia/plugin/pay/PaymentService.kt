/*
 * Declares the Retrofit endpoints for payments and membership as suspend functions, so callers
 * invoke them from coroutines. Calls that return data are wrapped in BaseModel of a response type.
 * The notice and refresh calls return BaseModelNan. Order creation and notices send their
 * parameters as JSON bodies.
 */
package com.valvovia.plugin.pay

import com.valvovia.common.BaseModelNan
import com.welbefen.network.BaseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentService {

    @GET("/api/payment/order/info")
    suspend fun getOrderInfo(@Query("flow_no") flowNo: String): BaseModel<OrderInfoModel>

    @GET("/api/payment/reader/list")
    suspend fun getReaderList(): BaseModel<PaymentReaderMode>

    @POST("/api/payment/create")
    suspend fun createPayment(@Body params: CreateOrderParams): BaseModel<CreateOrderModel>

    @POST("/api/payment/google/client_notice")
    suspend fun reportGoogleClientNotice(@Body params: ConfirmOrderParams): BaseModelNan


    @POST("/api/payment/hide_ad/create")
    suspend fun createHideAdPayment(@Body params: CreateOrderParams): BaseModel<CreateOrderModel>

    @POST("/api/finance/pay/google/gotoken_notice")
    suspend fun reportGoogleGotokenNotice(@Body params: GpTokenNotifyReq): BaseModelNan

    @GET("/api/membership")
    suspend fun getMembership(): BaseModel<MembershipModel>

    @GET("/api/membership/refresh")
    suspend fun refreshMembership(): BaseModelNan

}
