/*
 * MultiProcessor calls create for each newly seen barcode, and every tracker it returns reports to
 * the one callback given to this factory's constructor.
 */
package qr_reader;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final BarcodeTracker.BarcodeGraphicTrackerCallback callback;

    public BarcodeTrackerFactory(BarcodeTracker.BarcodeGraphicTrackerCallback callback) {
        this.callback = callback;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new BarcodeTracker(callback);
    }
}
