/*
 * Decodes QR codes from raw camera frames with the Google Mobile Vision barcode detector. A
 * single-thread dispatcher runs detections one at a time in the order frames arrive. Every decoded
 * value is passed to view, which must be set for results to reach anyone.
 */
package dk.obrovex.android.taskmanager.form.qr

import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class QRScannerPresenter(private val logger: TaskManagerLogger) {
    var view: QRScannerView? = null
    private val detectionScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    private val detector = BarcodeDetector.Builder(TaskManagerApplication.getInstance())
        .setBarcodeFormats(Barcode.QR_CODE)
        .build()

    fun scanImage(frame: ByteBuffer, width: Int, height: Int, format: Int, rotation: Int) {
        // Only logs the problem, and the frame is still queued for detection.
        if (!detector.isOperational) {
            logger.logE(Exception("QR detector is not operational"))
        }

        // Frames that arrive faster than detection completes wait in this thread's queue.
        detectionScope.launch {
            val googleVisionFrame = Frame.Builder().setImageData(
                frame, width, height, format
            ).setRotation( when (rotation) {
                90 -> Frame.ROTATION_90
                180 -> Frame.ROTATION_180
                270 -> Frame.ROTATION_270
                else -> Frame.ROTATION_0
            }).build()

            val barcodes = detector.detect(googleVisionFrame)
            // Each barcode in the frame is reported separately, and an empty result makes no
            // calls.
            for (i in 0 until barcodes.size()) {
                barcodes.keyAt(i)
                view?.onBarcodeDetected(barcodes.valueAt(i).rawValue)
            }
        }
    }

}
