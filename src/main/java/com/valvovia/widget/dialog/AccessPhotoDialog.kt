package com.valvovia.widget.dialog

import android.content.Context
import com.valvovia.yaread.R

/** Asks where a photo comes from: the camera or the album. */
abstract class AccessPhotoDialog(context: Context) : OptionSheet(context) {
    abstract fun onCameraSelected()

    abstract fun onAlbumSelected()

    override fun show() = showMarked(-1)

    override fun options() = listOf(context.getString(R.string.camera), context.getString(R.string.photo_album))

    override fun onOption(index: Int) = if (index == 0) onCameraSelected() else onAlbumSelected()
}
