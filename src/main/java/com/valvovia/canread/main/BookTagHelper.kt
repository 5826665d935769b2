/*
 * Resolves book type ids to names from a shared list that stays null until assigned, and reads pen
 * names from tags.
 */
package com.valvovia.canread.main

import com.valvovia.canread.net.service.Type
import com.valvovia.readbook.data.entities.Book

object BookTagHelper {

    @Volatile
    var bookTypes: List<Type>? = null

    fun getTypeName(id: Int): String? {
        // Negative ids, a null list or an unmatched id all give null.
        if (id < 0) {
            return null
        }
        bookTypes?.forEach {
            if (it.typeId == id) {
                return it.typeName
            }
        }
        return null
    }

    fun getPenName(bookTag: Book.Tag) = bookTag.penName
}
