/* Stand-in for Volley toolbox Volley: creates a RequestQueue. */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        // Context is ignored; Volley's version also builds a disk cache.
        return new RequestQueue();
    }
}
