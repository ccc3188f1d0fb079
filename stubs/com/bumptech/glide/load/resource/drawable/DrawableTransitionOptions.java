/* Stand-in for Glide DrawableTransitionOptions: fades the freshly loaded image in. */
package com.bumptech.glide.load.resource.drawable;

import android.view.View;

import com.bumptech.glide.TransitionOptions;

public class DrawableTransitionOptions extends TransitionOptions {
    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }

    @Override
    protected void run(View view) {
        // Fades the whole view in from transparent, not a cross-fade from the placeholder.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300);
    }
}
