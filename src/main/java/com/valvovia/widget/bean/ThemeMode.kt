package com.valvovia.widget.bean

/** Posted when the reading theme changed; themeModel is the new AppPreferences.themeModel. */
class ThemeMode(val themeModel: Int)
