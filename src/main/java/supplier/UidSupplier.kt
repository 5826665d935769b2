package supplier

/** Gives the current user's id (0 for none). */
fun interface UidSupplier {
    fun get(): Long
}
