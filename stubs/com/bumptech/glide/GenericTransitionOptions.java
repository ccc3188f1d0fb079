/* Stand-in for Glide GenericTransitionOptions: plays a view animation resource when the image is shown. */
package com.bumptech.glide;

import android.view.View;
import android.view.animation.AnimationUtils;

public class GenericTransitionOptions extends TransitionOptions {
    private final int animationId;

    private GenericTransitionOptions(int animationId) {
        this.animationId = animationId;
    }

    public static GenericTransitionOptions with(int animationId) {
        return new GenericTransitionOptions(animationId);
    }

    @Override
    protected void run(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animationId));
    }
}
