package app.billing.callback

/** Result of a product details query; productSize counts the details returned. */
interface ProductDetailsCallback {
    fun onProductDetailsResult(responseCode: Int, responseMessage: String, productSize: Int)
}
