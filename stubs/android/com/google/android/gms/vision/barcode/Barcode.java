/*
 * Stand-in for com.google.android.gms.vision.barcode.Barcode of Google Play services Vision; see
 * ../Frame.java for why Vision left the build. One decoded code: its text.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int QR_CODE = 256;

    public String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
