// Stand-in for Fresco's entry point (its native pipeline does not run under Robolectric): initialize records that it
// ran, builders return themselves and build a controller that only carries the image URI.
package com.facebook.drawee.backends.pipeline

import android.content.Context
import android.net.Uri
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.core.ImagePipeline
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.request.ImageRequest

object Fresco {
    @Volatile private var initialized = false
    private val pipeline = ImagePipeline()

    @JvmStatic @JvmOverloads
    fun initialize(context: Context, config: ImagePipelineConfig? = null) { initialized = true }

    @JvmStatic fun hasBeenInitialized(): Boolean = initialized

    @JvmStatic fun newDraweeControllerBuilder() = PipelineDraweeControllerBuilder()

    @JvmStatic fun getImagePipeline(): ImagePipeline = pipeline
}

class PipelineDraweeController(val uri: Uri?) : DraweeController

class PipelineDraweeControllerBuilder {
    private var uri: Uri? = null
    fun setUri(uri: Uri?) = apply { this.uri = uri }
    fun setImageRequest(request: ImageRequest?) = apply { request?.let { uri = it.sourceUri } }
    fun setAutoPlayAnimations(enabled: Boolean) = this
    fun setOldController(controller: DraweeController?) = this
    fun build(): DraweeController = PipelineDraweeController(uri)
}
