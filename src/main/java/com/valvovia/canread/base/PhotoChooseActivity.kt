/*
 * Base activity that gets a portrait image for a subclass. A dialog offers camera or album, and
 * missing permissions are requested first. The picked or captured image goes to a crop activity,
 * then is compressed and uploaded, and the uploaded URL is passed to onPortraitReady. Request
 * codes tie the steps together (100 album, 101 camera, 102 crop) and are used for both activity
 * results and permission results. The photo, crop and compress files use fixed names, so every run
 * reuses the same paths.
 */
package com.valvovia.canread.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.PermissionUtils
import com.valvovia.canread.start.BannerCache
import com.valvovia.upload.UploadResult
import com.valvovia.upload.UploadType
import com.valvovia.util.ToastUtil
import com.valvovia.util.UriFileUtils
import com.valvovia.widget.dialog.AccessPhotoDialog
import com.valvovia.canread.helper.TAG
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.constraint.size
import kotlinx.coroutines.launch

abstract class PhotoChooseActivity<VB : ViewBinding> : BaseActivity<VB>() {
    /**
     * Built on the first showAccessDialog call; its two choices lead to takePhoto and
     * pickFromAlbum.
     */
    private val accessPhotoDialog: Lazy<AccessPhotoDialog> = lazy {
        object : AccessPhotoDialog(this) {
            override fun onCameraSelected() {
                takePhoto()
            }

            override fun onAlbumSelected() {
                pickFromAlbum()
            }
        }
    }

    /**
     * This is where the camera writes its full image. It can be null, which the 101 result branch
     * reports to the user.
     */
    private val photoUri by lazy { createPhotoUri() }
    private val cropUri by lazy { UriFileUtils.getContentUri(this, cropFile) }
    private val cropFile by lazy { createCropFile() }
    private val compressFile by lazy { createCompressFile() }

    private fun createPhotoUri(): Uri? {
        val file = UriFileUtils.getPicturesFile("photo.jpg")
        return UriFileUtils.getContentUri(this, file)
    }

    private fun createCompressFile() = UriFileUtils.getPicturesFile("compress.jpg")

    private fun createCropFile() = UriFileUtils.getPicturesFile("cropImg.jpg")

    /**
     * On Android 11 and above WRITE_EXTERNAL_STORAGE is left out; below that, the camera check
     * also needs both storage permissions.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    } else {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * On Android 11 and above this returns true without checking anything; below that, both
     * storage permissions must be granted.
     */
    fun hasStoragePermission(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || PermissionUtils.isGranted(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    fun openAlbum() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // Code 100 is also used by the album permission request, so each result handler must tell
        // the two apart by which callback receives it.
        startActivityForResult(intent, 100)
    }

    fun cropImage(uri: Uri) {
        // On Android 11 and above the crop writes to a content URI, and the 102 branch copies it
        // into cropFile. Below that it writes straight into cropFile. If the content URI is null,
        // the crop is skipped without any message.
        val outputUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 如果是11以上的手机
            cropUri
        } else {
            Uri.fromFile(cropFile)
        } ?: return

        // The override result is passed as the crop intent's circle flag.
        val isCircle = isCropEnabled()
        val intent = UriFileUtils.createCropIntent(uri, outputUri, isCircle)
        startActivityForResult(intent, 102)
    }

    open fun isCropEnabled(): Boolean {
        return false
    }

    fun showAccessDialog() {
        val dialog = accessPhotoDialog.value
        dialog.show()
    }

    fun pickFromAlbum() {
        if (hasStoragePermission()) {
            openAlbum()
        } else {
            // The system prompt is requested directly. If it can no longer be shown, the
            // result handler sends the user to the app settings.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                100
            )
        }
    }

    fun takePhoto() {
        if (PermissionUtils.isGranted(*permissions)) {
            openCamera()
        } else {
            // The prompt is requested directly. If it can no longer be shown, the result
            // handler opens the app settings.
            ActivityCompat.requestPermissions(this, permissions, 101)
        }
    }

    /**
     * Returns true when any permission was denied and the system would no longer show its prompt.
     * getOrNull makes an empty grantResults, as from an interrupted request, count as not denied.
     */
    private fun isPermanentlyDenied(permissions: Array<out String>, grantResults: IntArray) =
        permissions.indices.any {
            grantResults.getOrNull(it) == PackageManager.PERMISSION_DENIED &&
                !shouldShowRequestPermissionRationale(permissions[it])
        }

    fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // 添加访问权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The image goes only to photoUri, so the 101 result reads photoUri instead of the
        // returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, 101)
    }

    fun uploadImage(path: String) {
        showLoad()
        UploadType.IMAGE.uploadAsync(path, { result: UploadResult ->
            onUploadResult(path, result)
        })
    }

    /**
     * The uploaded compressed file and the crop file are deleted on success and on failure alike,
     * so a failed upload needs a new crop. photo.jpg is kept.
     */
    private fun onUploadResult(path: String, result: UploadResult) {
        closeLoad()
        UriFileUtils.deleteFile(path)
        UriFileUtils.deleteFile(cropFile.absolutePath)
        if (!result.hasUrl) {
            ToastUtil.showToast("Upload failed")
            return
        }
        onPortraitReady(result.getUrl())
    }

    abstract fun onPortraitReady(portrait: String?)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The album returns the chosen image's URI in the intent data.
                100 -> {
                    // 选择 相册后的结果
                    val uri = data?.data
                    if (uri != null) {
                        cropImage(uri)
                    } else {
                        ToastUtil.showToast("Failed to read data from album")
                        Log.e(TAG, "uri is empty")
                    }
                }

                101 -> {
                    val uri = photoUri
                    if (uri != null) {
                        cropImage(uri)
                    } else {
                        ToastUtil.showToast("Failed to read data from camera")
                        Log.e(TAG, "uri is empty")
                    }
                }

                102 -> {
                    // A coroutine is used because Compressor.compress suspends. The copy must
                    // finish before compressing, otherwise cropFile would not hold the crop output
                    // on Android 11 and above.
                    lifecycleScope.launch {
                        val uri2 = cropUri
                        if (uri2 == null) {
                            return@launch
                        }
                        // 如果是11以上的手机, 拷贝文件到自己的文件夹中
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            UriFileUtils.copyUriToFile(
                                this@PhotoChooseActivity,
                                uri2,
                                cropFile.absolutePath
                            )
                        }
                        // 下面是上传剪切后的图片
                        Compressor.compress(
                            this@PhotoChooseActivity,
                            cropFile
                        ) {
                            default()
                            destination(compressFile)
                            // The size target is 150 × 1024 = 153600 bytes.
                            size(150L * 1024L)
                        }
                        uploadImage(compressFile.absolutePath)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The check reads the current grant state instead of grantResults, so permissions
            // granted earlier also count.
            100 -> if (hasStoragePermission()) {
                openAlbum()
            } else if (isPermanentlyDenied(permissions, grantResults)) {
                BannerCache.openAppSettings(this)
            } else {
                ToastUtil.showToast("No permission")
            }

            // this.permissions is the class field; the bare permissions parameter holds only what
            // this request asked for.
            101 -> if (PermissionUtils.isGranted(*this.permissions)) {
                openCamera()
            } else if (isPermanentlyDenied(permissions, grantResults)) {
                BannerCache.openAppSettings(this)
            } else {
                ToastUtil.showToast("No permission")
            }

            else -> {}
        }
    }

    companion object
}
