package app.decode

import app.entity.VideoItem

/** The result of an [ImageDecoder] decoding an image. */
data class DecodeResult(

    val entity: VideoItem,
    val isSampled: Boolean,

)
