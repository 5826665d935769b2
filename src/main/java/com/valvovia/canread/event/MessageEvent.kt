package com.valvovia.canread.event

/** Carries the request code of a finished permission request. */
class MessageEvent(val type: Int) {
    companion object {
        const val permissionType = 1001
        fun requestCode() = permissionType
    }
}
