// Stand-in for the SVGA loader library's cache policy (not served).
package com.welbefen.svgaplayer.request

enum class CachePolicy { ENABLED, DISABLED }
