package util

/** A plain growable list. */
class SimpleList<T> : ArrayList<T>()
