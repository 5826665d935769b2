// Stand-in for the SVGA loader library's memory cache type (not served): only its key is used.
package com.welbefen.svgaplayer.memory

interface MemoryCache {
    data class Key(val key: String)
}
