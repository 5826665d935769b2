/*
 * Holds a title and its body text as an immutable value pair.
 */
package com.valvovia.canread.main.mall.mall_tag

data class TextBean(val title: String, val content: String)
