/*
 * Bridges a WebView's page-level browser callbacks to a web fragment. JavaScript alert and confirm
 * calls become fragment dialogs, page titles update the fragment's title, and image file inputs
 * open a gallery picker. Both activity-result launchers are registered against the fragment in the
 * constructor, so the client has to be created before that fragment is started. When a page asks
 * for images, onShowFileChooser stores the WebView's callback in fileCallback, requests the
 * storage permission if needed, and then launches the picker. The picked images are compressed on
 * the fragment's lifecycle scope and handed back through that same stored callback, while
 * non-image requests are answered with null at once.
 */
package com.valvovia.canread.web.fragment

import android.Manifest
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
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.valvovia.util.ToastUtil
import com.valvovia.util.UriFileUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.size
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class CanreadWebChromeClient(fragment: BaseWebFragment<*>) : WebChromeClient() {

    /**
     * Held weakly, so every fragment call goes through get() and is skipped once the fragment has
     * been collected.
     */
    private val fragmentRef = WeakReference(fragment)
    private var imagePickLauncher: ActivityResultLauncher<String>? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Set by onShowFileChooser and answered later by the picker or permission result, each path
     * calling onReceiveValue with either a list or null.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null

    init {
        fragmentRef.get()?.let {
            imagePickLauncher = it.registerForActivityResult(ImagePickContract()) { data: ClipData? ->
                if (data != null) {
                    /* 选择图片，压缩*/
                    it.lifecycleScope.launch {
                        val list = mutableListOf<Uri>()
                        for (i in 0 until data.itemCount) {
                            // Only indices 0 to 3 are used, so at most four images are returned;
                            // with six selected, the loop breaks when i reaches 4.
                            if (i > 3) {
                                break
                            }
                            val item = data.getItemAt(i)
                            val context = fragment.context
                            if (context != null) {
                                try {
                                    val path = UriFileUtils.getPathFromUri(context, item.uri)
                                    val file = File(path)
                                    val compressedImage = Compressor.compress(context, file) {
                                        size(1024 * 1024L)
                                    }
                                    list.add(Uri.fromFile(compressedImage))
                                } catch (e: CancellationException) {
                                    // Cancellation is rethrown so the coroutine can stop when the
                                    // lifecycle ends, instead of being swallowed by the generic
                                    // catch below.
                                    throw e
                                } catch (e: Exception) {
                                    // Skip an image that cannot be resolved or compressed.
                                }
                            }
                        }
                        // Called once after the loop, even if every image failed; in that case the
                        // page receives an empty array rather than null.
                        fileCallback?.onReceiveValue(list.toTypedArray())
                    }
                } else {
                    // The contract returns null for a cancelled or failed pick, and null tells the
                    // WebView that nothing was chosen.
                    fileCallback?.onReceiveValue(null)
                }
            }
        }
        // The permission result either continues into the same picker or reports no file, so the
        // stored callback is answered in both cases.
        fragmentRef.get()?.let { fragment ->
            permissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGrant ->
                if (isGrant) {
                    imagePickLauncher?.launch("image/*")
                } else {
                    ToastUtil.showToast("No permission")
                    fileCallback?.onReceiveValue(null)
                }
            }
        }

    }

    /**
     * Returning true makes the WebView wait for result to be confirmed or cancelled, and resolving
     * it is left to showOneButtonDialog.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String, result: JsResult): Boolean {
        fragmentRef.get()?.showOneButtonDialog(result, message)
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String, result: JsResult): Boolean {
        fragmentRef.get()?.showTwoButtonDialog(result, message)
        return true
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // Blank titles and titles starting with "http", such as a raw URL shown before the
        // document title arrives, are ignored, so the previous title stays.
        if (!title.isNullOrBlank() && !title.startsWith("http")) {
            fragmentRef.get()?.setWebTitle(title)
        }
    }

    override fun onCloseWindow(window: WebView?) {}
    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        fileCallback = filePathCallback
        if (fileChooserParams?.acceptTypes?.contains("image/*") == true) {
            // With the permission already granted the picker opens directly; otherwise the
            // permission launcher's callback opens it after a grant.
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                imagePickLauncher?.launch("image/*")
            } else {
                permissionLauncher?.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        } else {
            filePathCallback?.onReceiveValue(null)
        }
        // Always true, so the WebView treats every chooser request as taken and waits on the
        // callback.
        return true
    }

    /**
     * Opens the system image picker with multiple selection allowed; the input is the MIME type to
     * show.
     */
    class ImagePickContract : ActivityResultContract<String, ClipData?>() {
        override fun createIntent(context: Context, input: String): Intent {
            val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // setDataAndType sets the Uri and the type together, because setting the type alone
            // would clear the data.
            return Intent(Intent.ACTION_PICK, contentUri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                .setDataAndType(contentUri, input)
        }

        /**
         * Returning null means the picker is always launched and never answered immediately.
         */
        override fun getSynchronousResult(context: Context, input: String): SynchronousResult<ClipData?>? = null

        override fun parseResult(resultCode: Int, intent: Intent?): ClipData? {
            // A multiple selection arrives as clipData, while a single pick may only set data,
            // which is wrapped in a one-item ClipData so the caller iterates a single shape.
            return if (intent == null || resultCode != Activity.RESULT_OK) null
            else intent.clipData ?: intent.data?.let { ClipData.newRawUri("", it) }
        }
    }
}
