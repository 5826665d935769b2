/*
 * Retrofit calls for landing info, pixel event posting and configuration fetches, split between
 * the /gate and /api path prefixes.
 */
package app.api

import com.valvovia.canread.net.service.CommonConfigModel
import com.valvovia.canread.net.service.LandingInfoModel
import com.valvovia.canread.net.service.NovelMallChapterTailConfigModel
import com.valvovia.canread.net.service.PixelEventResp
import com.valvovia.canread.net.service.TtConfigModel
import com.welbefen.network.BaseModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PixelApi {

    @GET("/gate/landing_info")
    suspend fun getLandingInfo(): BaseModel<LandingInfoModel>

    @POST("/api/pixel/event_post")
    suspend fun postPixelEvent(@Body resp: PixelEventResp): BaseModel<LandingInfoModel>

    @GET("/gate/common/tt_config")
    suspend fun getTtConfig(): BaseModel<TtConfigModel>

    @POST("/gate/pixel/event_post")
    suspend fun postGatePixelEvent(@Body resp: PixelEventResp): BaseModel<LandingInfoModel>

    @GET("/api/common/config")
    suspend fun getCommonConfig(): BaseModel<CommonConfigModel>

    @GET("/api/novel_mall/chapter_tail_config")
    suspend fun getChapterTailConfig(): BaseModel<NovelMallChapterTailConfigModel>

}
