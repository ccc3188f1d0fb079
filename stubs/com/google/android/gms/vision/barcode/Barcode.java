/* Stand-in for Mobile Vision barcodes: a decoded code's text. */
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int ALL_FORMATS = 0;

    public String displayValue;
}
