package com.valvovia.canread.event

/** Posted when the stored login state is cleared. */
class LoginClearedEvent
