/*
 * Fetches the user balance from the unlock API without further handling.
 */
package com.valvovia.canread.read

import app.api.BookUnlockApi

suspend fun BookUnlockApi.fetchBalance() = getUserBalance()
