/*
 * Links a WebView to its BaseWebActivity, which it holds only through a weak reference so the
 * client does not keep the activity alive. A page close finishes the activity, JS alerts and
 * confirms become dialogs, and usable page titles become the screen title. onShowFileChooser
 * stores the WebView's callback in filePathCallback, and the launcher callbacks later answer it.
 * For images the flow runs from a storage-permission check to the multi-image picker to
 * compression, and ends with the callback receiving the compressed files. Both launchers are
 * registered in init during construction, because AndroidX requires activity-result registration
 * before the activity starts.
 */
package com.valvovia.canread.web

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.valvovia.util.ToastUtil
import com.valvovia.util.UriFileUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.size
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

class CanreadWebChromeClient(activity: BaseWebActivity<*>) : WebChromeClient() {

    var permissionLauncher: ActivityResultLauncher<String>? = null
    val activityRef: WeakReference<BaseWebActivity<*>> = WeakReference(activity)
    /**
     * Callback from the latest file-chooser request, shared by onShowFileChooser, the picker
     * result and the permission result.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var imagePickerLauncher: ActivityResultLauncher<String>? = null


    init {
        val activity = activityRef.get()
        if (activity != null) {
            imagePickerLauncher = activity.registerForActivityResult<String, ClipData?>(
                PickImagesContract()
            ) callback@{
                // launch returns a Job, so any non-null pick takes this branch and the coroutine
                // answers the callback later; the else branch runs only for a cancelled or empty
                // pick.
                if (it != null && activity.lifecycleScope.launch {
                        val uriList = mutableListOf<Uri>()
                        try {
                        for (i in 0 until it.itemCount) {
                            // Keeps indices 0 to 3, so at most four images are returned; picking
                            // six compresses only the first four.
                            if (i <= 3) {
                                val uri = it.getItemAt(i).uri
                                val path = UriFileUtils.getPathFromUri(activity, uri)
                                val actualImage = File(path)
                                val compressedImage =
                                    Compressor.compress(activity, actualImage) {
                                        // Compresses each image toward 1,048,576 bytes, which is 1
                                        // MiB.
                                        size(1_048_576)
                                    }
                                uriList.add(Uri.fromFile(compressedImage))
                            }
                        }
                        filePathCallback?.onReceiveValue(uriList.toTypedArray())
                        } catch (e: Exception) {
                            // Any failure while resolving a path or compressing still answers the
                            // WebView with null, so the chooser request ends without files.
                            filePathCallback?.onReceiveValue(null)
                        }
                    } != null){
                    return@callback;
                } else{
                    filePathCallback?.onReceiveValue(null)
                }
            }

        }

        val activity2 = activityRef.get()
        if (activity2 != null) {
            permissionLauncher = activity2.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) {
                if (it) {
                    // Permission granted, so the picker opens for the request that started it.
                    imagePickerLauncher?.launch("image/*")
                } else {
                    ToastUtil.showToast("No permission")
                    filePathCallback?.onReceiveValue(null)
                }

            }
        }
    }

    override fun onCloseWindow(window: WebView?) {
        val activity = activityRef.get()
        if (activity != null) {
            activity.finish()
        }
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String,
        result: JsResult
    ): Boolean {
        val activity = activityRef.get()
        if (activity != null) {
            activity.showDialogOneButton(result, message)
        }
        // Returning true tells WebView the app shows its own dialog for the alert instead of the
        // default one.
        return true
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String,
        result: JsResult
    ): Boolean {
        val activity = activityRef.get()
        if (activity != null) {
            activity.showDialogTwoButton(result, message)
        }
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // Skips empty titles and titles that begin with "http", such as a bare URL shown when a
        // page has no title.
        if (title.isNullOrBlank() || title.startsWith("http")) {
            return
        }
        val activity = activityRef.get()
        if (activity != null) {
            activity.setWebTitle(title)
        }
    }


    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        this.filePathCallback = filePathCallback

        val acceptTypes = fileChooserParams?.acceptTypes
        if (acceptTypes != null && acceptTypes.contains("image/*")) {
            if (PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                imagePickerLauncher?.launch("image/*")
            } else {
                permissionLauncher?.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
            filePathCallback?.onReceiveValue(null)
        }
        // True tells WebView this client will answer the callback itself.
        return true
    }

    /**
     * Picks images from external storage with multi-select allowed; the input string is the MIME
     * type filter.
     */
    class PickImagesContract : ActivityResultContract<String, ClipData?>() {
        override fun createIntent(context: Context, input: String): Intent {
            return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ClipData? {
            // Any result other than RESULT_OK yields null, which the picker callback treats as
            // cancelled.
            val data = intent.takeIf { resultCode == Activity.RESULT_OK } ?: return null
            // A multi-select result arrives in clipData, and a single pick in data is wrapped in a
            // ClipData, so callers handle one shape.
            return data.clipData ?: data.data?.let { ClipData.newRawUri("", it) }
        }

        /**
         * Returning null means the picker intent is always launched.
         */
        override fun getSynchronousResult(context: Context, input: String): SynchronousResult<ClipData?>? {
            return null
        }
    }
}
