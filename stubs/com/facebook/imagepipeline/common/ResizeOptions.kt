// Stand-in for Fresco's resize options (its native pipeline does not run under Robolectric).
package com.facebook.imagepipeline.common

class ResizeOptions(val width: Int, val height: Int)
