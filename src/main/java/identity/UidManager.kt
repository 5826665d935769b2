package identity

import android.content.Context
import supplier.UidSupplier

/** Holds the app-wide source of the logged-in user's id. */
object UidManager {
    private var supplier: UidSupplier? = null

    fun init(context: Context, supplier: UidSupplier) {
        this.supplier = supplier
    }

    /** The current user's id; 0 before init. */
    val uid: Long
        get() = supplier?.get() ?: 0L
}
