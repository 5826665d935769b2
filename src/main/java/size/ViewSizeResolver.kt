package size

import android.view.View
import com.welbefen.svgaplayer.size.PixelSize
import com.welbefen.svgaplayer.size.Size

/** The view's size less its padding; the display's size while the view is not laid out. */
interface ViewSizeResolver<T : View> : SizeResolver {
    val view: T

    override suspend fun size(): Size {
        val w = view.width - view.paddingLeft - view.paddingRight
        val h = view.height - view.paddingTop - view.paddingBottom
        return if (w > 0 && h > 0) PixelSize(w, h) else DisplaySizeResolver(view.context).size()
    }

    companion object {
        fun <T : View> create(view: T): ViewSizeResolver<T> = object : ViewSizeResolver<T> {
            override val view: T = view
        }
    }
}
