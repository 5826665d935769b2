/*
 * Reports an effective read for the given book id to the task API.
 */
package com.valvovia.canread.read

import app.api.TaskApi

suspend fun TaskApi.effectRead(bookId: Long) = reportEffectRead(bookId)
