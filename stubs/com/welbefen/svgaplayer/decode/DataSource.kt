// Stand-in for the SVGA loader library's data-source enum (not served).
package com.welbefen.svgaplayer.decode

enum class DataSource { MEMORY, DISK, NETWORK }
