/*
 * Thin suspend wrapper that returns TaskApi's task list response unchanged.
 */
package com.valvovia.yaread.main

import app.api.TaskApi

internal suspend fun fetchTaskList(taskApi: TaskApi) = taskApi.getTaskList()
