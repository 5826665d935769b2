package app.entity

import com.opensource.svgaplayer.proto.MovieEntity
import java.io.File
import org.json.JSONObject

/**
 * A decoded SVGA movie: the binary entity (movie.binary or a compressed file) or the JSON spec
 * (movie.spec), with the folder holding its images and the frame size hints (-1: none).
 */
class VideoItem private constructor(
    val entity: MovieEntity?,
    val spec: JSONObject?,
    val cacheDir: File,
    val frameWidth: Int,
    val frameHeight: Int
) {
    constructor(entity: MovieEntity, cacheDir: File, frameWidth: Int, frameHeight: Int) :
        this(entity, null, cacheDir, frameWidth, frameHeight)

    constructor(spec: JSONObject, cacheDir: File, frameWidth: Int, frameHeight: Int) :
        this(null, spec, cacheDir, frameWidth, frameHeight)
}
