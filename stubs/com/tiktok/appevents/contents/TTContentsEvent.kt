// Stand-in for the TikTok Business SDK's content events (plain stand-in): events only carry their properties.
package com.tiktok.appevents.contents

import com.tiktok.appevents.base.TTBaseEvent

object TTContentsEventConstants {
    /**
     * Only USD here; the SDK's Currency enum lists many currency codes.
     */
    enum class Currency { USD }
}

abstract class TTContentsEvent(name: String, props: Map<String, Any?>) : TTBaseEvent(name, props) {
    class Builder<T : TTContentsEvent> internal constructor(private val make: (Map<String, Any?>) -> T) {
        private val props = LinkedHashMap<String, Any?>()
        fun setContentId(contentId: String) = apply { props["content_id"] = contentId }
        fun setCurrency(currency: TTContentsEventConstants.Currency) = apply { props["currency"] = currency.name }
        fun setValue(value: Double) = apply { props["value"] = value }
        fun build(): T = make(props)
    }
}

class TTAddToCartEvent private constructor(p: Map<String, Any?>) : TTContentsEvent("AddToCart", p) {
    companion object { @JvmStatic fun newBuilder() = Builder(::TTAddToCartEvent) }
}

class TTAddToWishlistEvent private constructor(p: Map<String, Any?>) : TTContentsEvent("AddToWishlist", p) {
    companion object { @JvmStatic fun newBuilder() = Builder(::TTAddToWishlistEvent) }
}

class TTCheckoutEvent private constructor(p: Map<String, Any?>) : TTContentsEvent("Checkout", p) {
    companion object { @JvmStatic fun newBuilder() = Builder(::TTCheckoutEvent) }
}

class TTPurchaseEvent private constructor(p: Map<String, Any?>) : TTContentsEvent("Purchase", p) {
    companion object { @JvmStatic fun newBuilder() = Builder(::TTPurchaseEvent) }
}

class TTViewContentEvent private constructor(p: Map<String, Any?>) : TTContentsEvent("ViewContent", p) {
    companion object { @JvmStatic fun newBuilder() = Builder(::TTViewContentEvent) }
}
