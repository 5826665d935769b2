// Stand-in for the SVGA loader library's dynamic-entity transformation type (not served): only named as a type.
package com.welbefen.svgaplayer.transform

interface Transformation2
