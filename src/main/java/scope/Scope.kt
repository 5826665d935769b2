package scope

/** A scope of declarations; Empty is the scope with none. */
interface Scope {
    object Empty : Scope
}
