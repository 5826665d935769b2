// Stand-in for the SVGA loader library's fetcher type (not served): only named as a type.
package com.welbefen.svgaplayer.fetch

interface Fetcher<T : Any>
