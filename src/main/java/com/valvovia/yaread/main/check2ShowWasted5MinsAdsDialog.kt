/*
 * Thin suspend wrapper that returns TaskApi's payment guide pop-up response unchanged.
 */
package com.valvovia.yaread.main

import app.api.TaskApi

internal suspend fun check2ShowWasted5MinsAdsDialog(api: TaskApi) = api.getPaymentGuidePop()
