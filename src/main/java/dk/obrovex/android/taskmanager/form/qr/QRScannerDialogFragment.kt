/*
 * Shows a camera preview in a dialog and passes each preview frame to the presenter for QR
 * detection. When a code is reported, it hands the text to the caller's callback and closes.
 * onCreate injects the presenter and registers this fragment as its view. onViewCreated sets up
 * the camera and its frame processor. Detections arrive on the presenter's thread, so they are
 * moved to the UI thread before anything is touched.
 */
package dk.obrovex.android.taskmanager.form.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Mode
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import java.nio.ByteBuffer
import javax.inject.Inject

class QRScannerDialogFragment: BaseTaskManagerDialogFragment(), QRScannerView {
    @Inject
    lateinit var presenter: QRScannerPresenter

    /**
     * Backs the base dialog's layout-height getter and setter, and stays -1 until a height is set.
     */
    private var layoutHeight: Int = -1

    override fun getLayoutHeight(): Int = layoutHeight

    override fun setLayoutHeight(height: Int) {
        layoutHeight = height
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because reading the lateinit presenter before it would throw.
        TaskManagerApplication.getInstance().appComponent.newQRScannerSubComponent().inject(this)
        presenter.view = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.qr_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<CameraView>(R.id.qrCodeCameraView).set(Audio.OFF)
        view.findViewById<CameraView>(R.id.qrCodeCameraView).setMode(Mode.VIDEO)
        // Tying the camera to the view lifecycle opens and releases it along with this dialog's
        // view.
        view.findViewById<CameraView>(R.id.qrCodeCameraView).setLifecycleOwner(viewLifecycleOwner)
        // Each frame's bytes, size, format and rotation go to the presenter, which queues decoding
        // on its own thread.
        view.findViewById<CameraView>(R.id.qrCodeCameraView).addFrameProcessor { frame ->
            run {
                presenter.scanImage(ByteBuffer.wrap(frame.getData<ByteArray>()), frame.size.width, frame.size.height, frame.format,
                    frame.rotation
                )
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Runs on the detection thread, so the callback and dismiss are posted to the UI thread, and
     * nothing happens if the fragment has no activity.
     */
    override fun onBarcodeDetected(rawValue: String) {
        activity?.runOnUiThread {
            onScannedCallback?.invoke(rawValue)
            dismiss()
        }
    }

    /**
     * Assigned only by FragmentCreator.create, and stays null otherwise, so detections then only
     * dismiss the dialog.
     */
    private var onScannedCallback: ((String) -> Unit)? = null

    class FragmentCreator {
        fun create(onScannedCallback: (String) -> Unit): QRScannerDialogFragment {
            val fragment = QRScannerDialogFragment()
            fragment.onScannedCallback = onScannedCallback
            return fragment
        }
    }
}
