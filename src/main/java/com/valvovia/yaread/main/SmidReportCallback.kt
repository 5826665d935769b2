/*
 * When AtomManager reports a ready smid, triggers FirebaseManager.fetchToken; the smid value
 * itself is not used.
 */
package com.valvovia.yaread.main

import atom.core.AtomManager
import com.valvovia.plugin.FirebaseManager

class SmidReportCallback : AtomManager.AtomCallback {
    override fun onSmidReady(smid: String) {
        FirebaseManager.fetchToken()
    }
}
