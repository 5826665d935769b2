/*
 * Thin suspend wrapper that returns PixelApi's common config response unchanged.
 */
package com.valvovia.yaread.main

import app.api.PixelApi

internal suspend fun queryUnread(pixelApi: PixelApi) = pixelApi.getCommonConfig()
