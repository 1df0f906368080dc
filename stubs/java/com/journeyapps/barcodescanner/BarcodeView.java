package com.journeyapps.barcodescanner;

import android.content.Context;

import app.barcode.ScanCallback;
import app.barcode.e_2;

/**
 * Stand-in for zxing-android-embedded's BarcodeView under the shrunk names the project's barcode
 * glue reads (the library keeps them private): p0 the decode mode (1 none, 2 single, 3
 * continuous), q0 the callback results go to, k() stops the decoder. No decoder runs here: the
 * camera is a device that can't be had.
 */
public class BarcodeView extends e_2 {
    public int p0 = 1;
    public ScanCallback q0;
    public boolean decoding;

    public BarcodeView(Context context) {
        super(context);
    }

    public void k() {
        decoding = false;
    }
}
