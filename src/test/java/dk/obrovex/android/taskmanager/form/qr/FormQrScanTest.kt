package dk.obrovex.android.taskmanager.form.qr

import android.graphics.ImageFormat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class FormQrScanTest {

    /** An NV21 camera frame, [w] x [h], whose picture is [text] as a QR code (or blank), turned by [quarters] x 90°. */
    private fun frame(text: String?, w: Int = 320, h: Int = 240, quarters: Int = 0): ByteBuffer {
        val code = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, 200, 200) }
        return ByteBuffer.wrap(ByteArray(w * h * 3 / 2) { i ->
            var (x, y) = (i % w - 60) to (i / w - 20)
            repeat(quarters) { val t = x; x = 199 - y; y = t }
            if (i >= w * h) 128.toByte() else if (code != null && x in 0..199 && y in 0..199 && code[x, y]) 0 else 255.toByte()
        })
    }

    /** Each camera frame goes to the detector; the text of a QR code in it reaches the view, whatever the frame's rotation. */
    @Test
    fun decodesQrCodeInCameraFrames() {
        val found = CopyOnWriteArrayList<String>()
        val presenter = QRScannerPresenter(TaskManagerLogger(FirebaseCrashlytics.getInstance()))
        presenter.view = object : QRScannerView { override fun onBarcodeDetected(rawValue: String) { found += rawValue } }
        presenter.scanImage(frame(null), 320, 240, ImageFormat.NV21, 90)
        presenter.scanImage(frame("SKILT-4711"), 320, 240, ImageFormat.NV21, 0)
        presenter.scanImage(frame("SKILT-0815", quarters = 1), 320, 240, ImageFormat.NV21, 270)
        val end = System.currentTimeMillis() + 5000
        while (found.size < 2 && System.currentTimeMillis() < end) Thread.sleep(10)
        Thread.sleep(100)
        assertEquals(listOf("SKILT-4711", "SKILT-0815"), found)
    }
}
