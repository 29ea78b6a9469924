/*
 * Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector of Google Play services
 * Vision, which needs Play services' native barcode module (no machine here has it); see
 * ../Frame.java. It keeps the members the app calls and decodes QR codes with ZXing's QRCodeReader
 * from the frame's luminance plane.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;

public class BarcodeDetector {
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    /** ZXing is plain Java: the detector is always ready. */
    public boolean isOperational() {
        return true;
    }

    /** The codes found in the frame, keyed by their order; empty when there is none. */
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        if ((formats & Barcode.QR_CODE) == 0) return found;
        int width = frame.getWidth();
        int height = frame.getHeight();
        ByteBuffer buffer = frame.getGrayscaleImageData().duplicate();
        buffer.rewind();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        if (data.length < width * height) return found;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            found.put(0, new Barcode(result.getText()));
        } catch (NotFoundException | ChecksumException | FormatException e) {
            // no readable code in this frame
        }
        return found;
    }

    public static class Builder {
        private int formats = 0;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
