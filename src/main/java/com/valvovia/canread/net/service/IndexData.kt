/*
 * Contract for items that carry a settable type, an index and a size.
 */
package com.valvovia.canread.net.service

interface IndexData {
    var type: Int
    val dataIndex: Int
    val size: Int
}
