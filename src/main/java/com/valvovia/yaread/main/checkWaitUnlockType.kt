/*
 * Thin suspend wrapper that returns UserApi's delay-unlock config unchanged to the caller.
 */
package com.valvovia.yaread.main

import app.api.UserApi

internal suspend fun checkWaitUnlockType(taskApi: UserApi) = taskApi.getDelayUnlockConfig()
