/* Stand-in for Glide: entry point handing out a RequestManager for a Context. */
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        // A new manager per call, not bound to a lifecycle as in Glide.
        return new RequestManager(context);
    }
}
