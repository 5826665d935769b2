/*
 * A successful outcome holds a non-null drawable with its request and the load's Metadata.
 */
package app.imageload

import android.graphics.drawable.Drawable

data class SuccessResult(

    override val drawable: Drawable,
    override val request: SvgaRequest,

    val metadata: Metadata
): ImageResult()
