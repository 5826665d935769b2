package com.welbefen.util

/** Marker for classes whose members are read by name (Gson models, reflection) and must keep them. */
interface ProguardDefense
