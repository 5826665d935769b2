/*
 * Loads remote images into a Fresco drawee only once the view has a size, requesting a decode
 * sized to the view and a URL carrying a height-based resize parameter. setImageURI stores the URL
 * and loads it at once if the view is laid out. Otherwise onSizeChanged loads the stored URL when
 * real dimensions arrive.
 */
package com.valvovia.canread.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import logger.SwLogger

/**
 * Each constructor initializes Fresco, when it is not yet, before the parent constructor runs. A
 * failure is only logged, and construction continues.
 */
class CanreadSimpleDrawView : SimpleDraweeView {

    companion object {
        private fun ensureFresco(context: Context): Context {
            try {
                if (!Fresco.hasBeenInitialized()) {
                    Fresco.initialize(context)
                }
            } catch (e: Exception) {
                SwLogger.errorCaller(e.message)
            }
            return context
        }
    }

    constructor(context: Context) : super(ensureFresco(context))

    constructor(context: Context, attrs: AttributeSet) : super(ensureFresco(context), attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        ensureFresco(context),
        attrs,
        defStyle
    )


    /**
     * A null URL clears the image through the parent. Inside its own initializer the name
     * controller still refers to the view's current controller, which is passed as the old one for
     * reuse, and setController(controller.build()) resolves to the parent overload, not this
     * method.
     */
    private fun setController(uri: String?) {
        if (uri == null) {
            super.setImageURI(null as String?)
            return
        }
        // 请求参数控制
        val request: ImageRequest = ImageRequestBuilder.newBuilderWithSource(
            Uri.parse(
                buildResizedUrl(
                    uri
                )
            )
        )
            .setResizeOptions(
                ResizeOptions(
                    measuredWidth,
                    measuredHeight
                )
            )
            .build()
        // 设置请求
        val controller =
            Fresco.newDraweeControllerBuilder()
                .setOldController(controller) as PipelineDraweeControllerBuilder
        controller.setImageRequest(request)
        setController(controller.build())
    }

    private var imageUrl: String? = null
    override fun setImageURI(uriString: String?) {
        imageUrl = uriString
        // A zero width or height means the view is not laid out yet, so loading waits for
        // onSizeChanged.
        if (width != 0 && height != 0) {
            setController(uriString)
        }
    }


    /**
     * With measuredHeight 300, "a.jpg" becomes "a.jpg?x-oss-process=image/resize,h_300,m_lfit",
     * and "a.jpg?v=1" gets "&" instead of "?". A null URL or a zero height returns the input
     * unchanged.
     */
    fun buildResizedUrl(urlStr: String?): String? {
        if (urlStr == null || measuredHeight == 0 || measuredHeight == 0) {
            return urlStr
        }
        val separator = if (urlStr.contains("?")) "&" else "?"
        return urlStr + separator + "x-oss-process=image/resize,h_" + measuredHeight + ",m_lfit"
    }



    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reloads only on a real size change with both sides above 1 pixel, so the request matches
        // the new measured size.
        if (w > 1 && h > 1 && (w != oldw || h != oldh)) {
            imageUrl?.let {
                setController(it)
            }
        }

    }
}
