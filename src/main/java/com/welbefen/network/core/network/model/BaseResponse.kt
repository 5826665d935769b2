package com.welbefen.network.core.network.model

/** Turns a response text into resultBody; parserBody returns false when the text does not parse. */
abstract class BaseResponse {
    var resultBody: Any? = null

    abstract fun parserBody(body: String?): Boolean
}
