// Stand-in for Fresco's image request (its native pipeline does not run under Robolectric): carries the source URI.
package com.facebook.imagepipeline.request

import android.net.Uri
import com.facebook.imagepipeline.common.ResizeOptions

class ImageRequest internal constructor(val sourceUri: Uri?, val resizeOptions: ResizeOptions?)

class ImageRequestBuilder private constructor(private val uri: Uri?) {
    private var resize: ResizeOptions? = null
    fun setResizeOptions(options: ResizeOptions?) = apply { resize = options }
    fun setProgressiveRenderingEnabled(enabled: Boolean) = this
    fun build() = ImageRequest(uri, resize)

    companion object {
        @JvmStatic fun newBuilderWithSource(uri: Uri?) = ImageRequestBuilder(uri)
    }
}
