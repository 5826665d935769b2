/*
 * Handles the result of saving a banner image: both outcomes log the banner's content type, and
 * only a successful save stores the model in BannerCache.
 */
package com.valvovia.yaread.main

import com.valvovia.canread.net.service.BannerModel
import com.valvovia.canread.start.BannerCache
import image.ImageSaveCallback
import logger.SwLogger
import java.io.File

class BannerSaveCallback(private val model: BannerModel) : ImageSaveCallback {
    override fun onSuccess(file: File) {
        SwLogger.infoCaller("[banner] save picture success, type: ${model.contentType}")
        BannerCache.saveBanner(model)
    }

    override fun onFailed(url: String) {
        SwLogger.infoCaller("[banner] save picture failed, type: ${model.contentType}")
    }

}
