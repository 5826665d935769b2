package app.imageload

import drawable.Drawable2

/**
 * Narrows the drawable to non-null, unlike the nullable base declaration.
 */
data class SuccessResult(

    override val drawable: Drawable2,
    override val request: SvgaRequest,

    val metadata: Metadata
): ImageResult()
