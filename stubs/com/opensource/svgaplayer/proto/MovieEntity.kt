// Stand-in for the SVGA player's movie message (a renderer, not served): ADAPTER reads the protobuf message and keeps
// only its version (field 1); frames and images are skipped since nothing renders them.
package com.opensource.svgaplayer.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter

class MovieEntity(val version: String?) {
    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<MovieEntity> = object : ProtoAdapter<MovieEntity>(FieldEncoding.LENGTH_DELIMITED, MovieEntity::class.java) {
            override fun encodedSize(value: MovieEntity): Int = ProtoAdapter.STRING.encodedSizeWithTag(1, value.version)

            override fun encode(writer: ProtoWriter, value: MovieEntity) = ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version)

            override fun decode(reader: ProtoReader): MovieEntity {
                var version: String? = null
                val token = reader.beginMessage()
                while (true) {
                    when (reader.nextTag()) {
                        -1 -> break
                        1 -> version = ProtoAdapter.STRING.decode(reader)
                        else -> reader.skip()
                    }
                }
                reader.endMessage(token)
                return MovieEntity(version)
            }

            override fun redact(value: MovieEntity) = value
        }
    }
}
