/*
 * Receives decoded QR text from the presenter, which may call it off the main thread.
 */
package dk.obrovex.android.taskmanager.form.qr

interface QRScannerView {
    fun onBarcodeDetected(rawValue: String)
}
