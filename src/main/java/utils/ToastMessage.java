/*
 * Shows a given string as a long-duration Toast, using the Context passed to the constructor.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMessage {
    public Context ctx;

    public ToastMessage(Context ctx) {
        this.ctx = ctx;
    }

    public void message(String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

}
