/*
 * Runs a tickerFlow and hands every tick to ReaderActivityCounterCollector for reporting.
 */
package com.valvovia.canread.read

import com.welbefen.util.ext.tickerFlow

suspend fun collectReadCounts(activity: ReaderActivity) {
    tickerFlow(60000L, 60000L).collect(ReaderActivityCounterCollector(activity))
}
