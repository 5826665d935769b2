package identity

import android.content.Context
import supplier.UidSupplier

/** Holds the app's source of the current user id, set once at start (AtomComponent). */
object UidManager {
    var supplier: UidSupplier? = null
        private set

    fun init(context: Context, supplier: UidSupplier) {
        this.supplier = supplier
    }
}
