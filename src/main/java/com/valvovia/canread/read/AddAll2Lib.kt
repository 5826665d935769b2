/*
 * Sends the same collect operation as add2Lib, but passes the ids string through unchanged.
 */
package com.valvovia.canread.read

import com.valvovia.canread.net.service.CollectOpParam
import com.welbefen.network.BaseModel
import app.api.BookApi

suspend fun BookApi.addAll2Lib(ids: String): BaseModel<*> = collectOp(
    CollectOpParam(
        ids,
        1,
        1
    )
)
