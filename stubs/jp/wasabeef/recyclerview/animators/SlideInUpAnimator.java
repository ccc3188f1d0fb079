/* Stand-in for wasabeef recyclerview-animators: added rows slide up by their own height and fade in, with the given interpolator. */
package jp.wasabeef.recyclerview.animators;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library, which also slides removed rows down, this handles only additions: each added
 * row slides up by its own height and fades in.
 */
public class SlideInUpAnimator extends RecyclerView.ItemAnimator {
    private final Interpolator interpolator;

    public SlideInUpAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0f);
        holder.itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                view.removeOnLayoutChangeListener(this);
                view.setTranslationY(bottom - top);
                view.animate().translationY(0f).alpha(1f).setInterpolator(interpolator)
                        .setDuration(getAddDuration()).start();
            }
        });
        return true;
    }
}
