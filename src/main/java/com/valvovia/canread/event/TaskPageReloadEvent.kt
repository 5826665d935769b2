package com.valvovia.canread.event

/** Asks open task web pages to reload after a task report. */
class TaskPageReloadEvent
