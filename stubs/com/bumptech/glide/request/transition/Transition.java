/* Stand-in for Glide Transition: animates a view that has just been given a freshly loaded resource. */
package com.bumptech.glide.request.transition;

import android.view.View;

public interface Transition<R> {
    void transition(R current, View view);
}
