package com.valvovia.canread.net.service

import com.google.gson.annotations.SerializedName
import com.welbefen.util.ProguardDefense

/** Wait-for-free config: hours a locked chapter takes to open for free. */
data class DelayUnLockConfigGetModel(@SerializedName("unlock_time") val unlockTime: Int = 0) : ProguardDefense
