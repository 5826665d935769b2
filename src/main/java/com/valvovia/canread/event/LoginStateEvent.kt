package com.valvovia.canread.event

/** Posted when the login or membership state of the user changed. */
class LoginStateEvent(val isVip: Boolean = false)
