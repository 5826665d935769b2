package supplier

/** Supplies the id of the signed-in user (0 before a login). */
interface UidSupplier {
    fun get(): Long
}
