// Stand-in for Google's User Messaging Platform consent SDK error type (not served).
package com.google.android.ump

class FormError(val errorCode: Int, val message: String) {
    override fun toString() = "FormError(errorCode=$errorCode, message=$message)"
}
