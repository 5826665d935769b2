/*
 * Concrete inbox fragment; all loading and display come from BaseInboxFragment.
 */
package com.valvovia.canread.msgbox

class NotificationFragment : BaseInboxFragment() {
    companion object {
        fun create(): NotificationFragment {
            return NotificationFragment()
        }
    }
}
