package target

import android.view.View

/** A target bound to a view (whose context and size the request uses). */
interface ViewTarget<T : View> : Target {
    val view: T
}
