package target

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** Shows the placeholder, result and error drawables in an ImageView. */
open class ImageViewTarget(override val view: ImageView) : ViewTarget<ImageView> {
    override fun onStart(placeholder: Drawable?) = view.setImageDrawable(placeholder)
    override fun onSuccess(result: Drawable) = view.setImageDrawable(result)
    override fun onError(error: Drawable?) = view.setImageDrawable(error)
}
