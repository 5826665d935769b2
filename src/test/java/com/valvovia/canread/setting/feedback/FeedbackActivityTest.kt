/*
 * Walks FeedbackActivity through a full submission and checks the submit button's guard against
 * blank text. The first test picks a problem type and types text. It attaches a photo by answering
 * the album picker and then the cropper with Robolectric results, and waits for the upload.
 * Finally it submits and reads the reply in MsgBoxActivity. The crop request is read only after
 * the picker's result is delivered, so the two answers must come in that order. StartUpActivity is
 * created before each test, and the server is started once for the class.
 */
package com.valvovia.canread.setting.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.canread.msgbox.MsgBoxActivity
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Jobs: feedback with a problem type, text and a photo reaches the server and its reply shows in the inbox; blank feedback can't be sent. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = LocalServer.start()
    }

    /** The app is started from its launcher, which marks the launch (a screen resumed without it restarts the app). */
    @Before
    fun launch() { Robolectric.buildActivity(StartUpActivity::class.java).create() }

    /**
     * Each call builds a new, set-up FeedbackActivity from an explicit intent; the caller destroys
     * the controller.
     */
    private fun open() = Robolectric.buildActivity(FeedbackActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)).setup()

    @Test
    fun feedbackWithTypeTextAndPhotoIsSentAndListedWithItsReply() {
        // The main screen stays alive to the end of the test and is destroyed together with the
        // inbox.
        val main = Robolectric.buildActivity(EntranceActivity::class.java).setup() // the main screen readies the network (upload host)
        val controller = open(); val screen = controller.get(); val vb = screen.mViewBinding
        // The problem list fills asynchronously, so the row at position 1 exists only once it has
        // been laid out.
        LocalServer.idleUntil(2_000) { vb.rvProblem.findViewHolderForAdapterPosition(1) != null }
        Views.click(vb.rvProblem.findViewHolderForAdapterPosition(1)!!.itemView)
        // Clicking adapter position 1 makes getSelectedNumber return 2.
        assertEquals(2, screen.mProblemAdapter.getSelectedNumber())
        vb.etContent.setText("Chapter 3 shows a blank page")

        // Add a photo: the add tile, "album" in the sheet, the picker's answer, then the cropper's.
        Views.click((vb.rvPicture.findViewHolderForAdapterPosition(0) as FeedbackPictureViewHolder).binding.photoView)
        Views.clickText(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.photo_album))
        val shadow = shadowOf(screen)
        val pick = shadow.nextStartedActivityForResult
        // The picker answers with the content URI of a media image.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        val crop = shadow.nextStartedActivityForResult
        // The cropper's output URI comes from its EXTRA_OUTPUT extra. The test registers a JPEG
        // stream at that URI, so the screen has bytes to read when the crop result arrives.
        val cropped = crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // A 200 x 200 bitmap is compressed to JPEG at quality 90.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(screen.contentResolver).registerInputStream(cropped, ByteArrayInputStream(jpeg.toByteArray()))
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null)
        LocalServer.idleUntil(10_000) { screen.mPictureAdapter.getPictures().isNotEmpty() }
        // Requests are matched by prefix, with the path's slash percent-encoded as it appears in
        // the request log. The whole log is printed on failure.
        assertTrue(LocalServer.requests.toString(), LocalServer.requests.any { it.startsWith("\"POST /api%2Fmedia_upload") })
        // There must be exactly one picture, and its address must lie under the local server's
        // /media/ path.
        assertTrue(screen.mPictureAdapter.getPictures().single().startsWith(LocalServer.url + "/media/"))

        Views.click(vb.btnSubmit)
        // The screen finishes once the submit has gone through.
        LocalServer.idleUntil(10_000) { screen.isFinishing }
        assertTrue(LocalServer.requests.any { "POST /api/feedback" in it })
        controller.destroy()

        // The feedback history (inbox) lists it with the server's reply.
        val inbox = Robolectric.buildActivity(MsgBoxActivity::class.java).setup()
        // Reads every text in the inbox window on each call, so the wait sees rows added later.
        fun shown() = Views.texts(inbox.get().window.decorView)
        LocalServer.idleUntil(10_000) { "Chapter 3 shows a blank page" in shown() }
        assertTrue(shown().toString(), "Thank you, we received your feedback." in shown())
        inbox.destroy(); main.destroy()
    }

    @Test
    fun blankFeedbackCannotBeSent() {
        val controller = open(); val vb = controller.get().mViewBinding
        // Text made only of spaces keeps the submit button disabled; non-blank text enables it.
        vb.etContent.setText("   ")
        assertFalse(vb.btnSubmit.isEnabled)
        vb.etContent.setText("Ads cover the text")
        assertTrue(vb.btnSubmit.isEnabled)
        controller.destroy()
    }
}
