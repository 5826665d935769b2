/*
 * Retrofit calls for account, login, profile, feedback and delay-unlock endpoints. GET and POST on
 * /api/user/info are separate methods: getUserInfo reads the profile and updateUserInfo posts
 * UserInfoParams to the same path.
 */
package app.api

import com.valvovia.canread.net.service.DelayUnLockConfigGetModel
import com.valvovia.canread.net.service.DelayUnLockCreateParam
import com.valvovia.canread.net.service.FeedbackParam
import com.valvovia.canread.net.service.ThirdLoginModel
import com.valvovia.canread.net.service.ThirdLoginParams
import com.valvovia.canread.net.service.UserInfoModel
import com.valvovia.canread.net.service.UserInfoParams
import com.valvovia.canread.net.service.VisitorLoginModel
import com.valvovia.canread.net.service.VisitorLoginParam
import com.valvovia.common.BaseModelNan
import com.welbefen.network.BaseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserApi {

    @POST("/api/delay_unlock/create")
    suspend fun createDelayUnlock(@Body params: DelayUnLockCreateParam): BaseModel<Any>

    @GET("/api/delay_unlock/config_get")
    suspend fun getDelayUnlockConfig(): BaseModel<DelayUnLockConfigGetModel>

    /**
     * Takes no arguments, so the request carries no body or query of its own.
     */
    @POST("/api/account/cancel")
    suspend fun cancelAccount(): BaseModelNan

    /**
     * The static header sets the Content-Type of the visitor login request to application/json; no
     * other method in this interface sets headers.
     */
    @Headers("Content-Type: application/json")
    @POST("/gate/visitor/login")
    suspend fun visitorLogin(@Body param: VisitorLoginParam): BaseModel<VisitorLoginModel>

    @POST("/api/feedback")
    suspend fun submitFeedback(@Body param: FeedbackParam): BaseModelNan

    @POST("/api/user/info")
    suspend fun updateUserInfo(@Body param: UserInfoParams): BaseModelNan

    @GET("/api/user/info")
    suspend fun getUserInfo(): BaseModel<UserInfoModel>

    @POST("/api/third/login")
    suspend fun thirdLogin(@Body param: ThirdLoginParams): BaseModel<ThirdLoginModel>

}
