package com.valvovia.canread.event

import android.content.Intent

/** Hands an activity result of a sign-in flow on to the dialog that started it. */
class LoginResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)
