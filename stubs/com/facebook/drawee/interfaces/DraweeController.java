// Stand-in for Fresco's drawee controller type (Fresco's native pipeline does not run under Robolectric).
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
