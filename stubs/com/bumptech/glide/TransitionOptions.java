/* Stand-in for Glide TransitionOptions: the animation run on a view when a freshly loaded image is shown. */
package com.bumptech.glide;

import android.view.View;

public abstract class TransitionOptions {
    protected abstract void run(View view);
}
