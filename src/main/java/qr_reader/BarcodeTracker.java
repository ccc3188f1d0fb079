package qr_reader;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

//Tells the screen about each newly detected code (called on the detection thread)
public class BarcodeTracker extends Tracker<Barcode> {

    public interface BarcodeGraphicTrackerCallback {
        void onDetectedQrCode(Barcode barcode);
    }

    private final BarcodeGraphicTrackerCallback callback;

    BarcodeTracker(BarcodeGraphicTrackerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        // onNewItem fires once for each newly tracked code, not on every frame in which it stays
        // visible.
        callback.onDetectedQrCode(item);
    }
}
