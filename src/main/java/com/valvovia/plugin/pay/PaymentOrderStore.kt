/*
 * Persists purchase records in the AppPreferences key-value store as Gson JSON strings. One list
 * of order ids is kept under ORDER_ID, and each consumed purchase is kept under CONSUMED followed
 * by its order id. Save, get and remove for one order must therefore use the same id.
 */
package com.valvovia.plugin.pay

import app.account.AppPreferences
import com.google.gson.reflect.TypeToken
import com.welbefen.isolate.gg.isolatebase.billing.CopyPurchase
import com.welbefen.util.ext.gson

internal object PaymentOrderStore {

    fun getConsumedPurchase(orderId: String): CopyPurchase? {
        // A missing or empty value gives null instead of being parsed.
        return AppPreferences.storeHolder.value.decodeString("CONSUMED$orderId")?.takeIf {
            it.isNotEmpty()
        }?.let {
            gson.fromJson(it, CopyPurchase::class.java)
        }
    }

    fun getOrderIds(): MutableList<String> {
        return AppPreferences.storeHolder.value.decodeString("ORDER_ID", "")?.let {
            runCatching {
                // A parse failure is printed and falls back to an empty list, so this method never
                // returns null.
                gson.fromJson<Any>(it, object : TypeToken<List<String>>() {}.type) as? MutableList<String>
            }.onFailure { e ->
                e.printStackTrace()
            }.getOrNull() ?: mutableListOf()
        } ?: mutableListOf()
    }

    fun removeConsumed(orderId: String) {
        AppPreferences.storeHolder.value.remove("CONSUMED$orderId")
    }

    fun saveConsumed(orderId: String, purchase: CopyPurchase) {
        AppPreferences.storeHolder.value.encode("CONSUMED$orderId", gson.toJson(purchase))
    }

    /**
     * Overwrites the whole stored list, so changes take a read with getOrderIds, an edit, and then
     * this save.
     */
    fun saveOrderIds(value: List<String>) {
        AppPreferences.storeHolder.value.encode("ORDER_ID", gson.toJson(value))
    }

}
