/*
 * Stand-in for com.google.android.gms.vision.Frame of Google Play services Vision
 * (com.google.android.gms:play-services-vision). The vision barcode detector can't work without
 * Play services' native module, which no machine here has, so Vision left the build; this class
 * and barcode.Barcode / barcode.BarcodeDetector beside it keep the members the app calls and hand
 * the decoding on to ZXing (com.google.zxing:core). A Frame holds one camera image: the bytes as
 * the camera gave them (NV21/YV12/NV16: the first width*height bytes are the luminance plane) and
 * its size; ZXing finds a QR code in any rotation, so the format and rotation are not kept.
 */
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    private ByteBuffer imageData;
    private int width;
    private int height;

    /** The image's luminance plane (width * height bytes) and the rest the camera gave. */
    public ByteBuffer getGrayscaleImageData() {
        return imageData;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.imageData = data;
            frame.width = width;
            frame.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            return this;
        }

        public Frame build() {
            if (frame.imageData == null) throw new IllegalStateException("Missing image data.");
            return frame;
        }
    }
}
