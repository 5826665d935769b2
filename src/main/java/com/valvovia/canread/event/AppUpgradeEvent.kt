/*
 * An event carrying a showPoint flag that defaults to true.
 */
package com.valvovia.canread.event

import com.welbefen.util.ProguardDefense


class AppUpgradeEvent(var showPoint: Boolean = true) : ProguardDefense
