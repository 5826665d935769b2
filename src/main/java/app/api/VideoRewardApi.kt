package app.api

import com.valvovia.canread.net.service.VideoRewardConfigModel
import com.welbefen.network.BaseModel
import retrofit2.http.GET

/**
 * 视频广告奖励配置 API
 */
interface VideoRewardApi {

    /**
     * 获取视频广告奖励配置
     */
    @GET("/api/video_reward/config")
    suspend fun getVideoRewardConfig(): BaseModel<VideoRewardConfigModel>
}
