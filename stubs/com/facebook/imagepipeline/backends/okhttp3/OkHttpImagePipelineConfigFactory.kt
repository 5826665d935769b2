// Stand-in for Fresco's OkHttp network fetcher (not served): returns a plain pipeline config builder.
package com.facebook.imagepipeline.backends.okhttp3

import android.content.Context
import com.facebook.imagepipeline.core.ImagePipelineConfig
import okhttp3.OkHttpClient

object OkHttpImagePipelineConfigFactory {
    @JvmStatic
    fun newBuilder(context: Context, okHttpClient: OkHttpClient): ImagePipelineConfig.Builder = ImagePipelineConfig.Builder()
}
