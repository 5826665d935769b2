package target

import android.graphics.drawable.Drawable

/** Receives a request's placeholder, result or error drawable. */
interface Target {
    fun onStart(placeholder: Drawable?) {}
    fun onSuccess(result: Drawable) {}
    fun onError(error: Drawable?) {}
}
