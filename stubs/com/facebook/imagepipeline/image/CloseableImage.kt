// Stand-in for Fresco's decoded image type (its native pipeline does not run under Robolectric).
package com.facebook.imagepipeline.image

import java.io.Closeable

abstract class CloseableImage : Closeable
