/*
 * A Builder collects the options, and Builder.show creates the screen and swaps a
 * PlaceholderAdapter onto the RecyclerView. hide puts back the adapter given to Builder.adapter.
 * The placeholder adapter inflates the load() layout count times and binds no data. With shimmer
 * on, it wraps each row in a ShimmerLayout, whose ValueAnimator runs while the row is attached and
 * repaints a gradient band over it. The adapter keeps the Builder itself, so setters called after
 * show affect rows created later.
 */
package com.zenvitor.practicemanagement.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

//Shows placeholder rows (optionally with a moving shimmer) in a RecyclerView until hide() puts the real adapter back
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView recyclerView;
    /**
     * Null if adapter() was never called, and then hide leaves the list with no adapter.
     */
    private final RecyclerView.Adapter actualAdapter;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
    }

    private void show(Builder builder) {
        // The builder is passed itself, not copied, and its fields are read each time a row is
        // created.
        recyclerView.setAdapter(new PlaceholderAdapter(builder));
    }

    @Override
    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        /**
         * Defaults: shimmer on, 20 degree slant, 1000 ms per sweep, white highlight and 10
         * placeholder rows.
         */
        private boolean shimmer = true;
        private int angle = 20;
        private int duration = 1000;
        /**
         * -1 means no colour resource was given, and onCreateViewHolder uses Color.WHITE instead.
         */
        private int color = -1;
        private int count = 10;
        /**
         * Starts at 0 (no layout), so load must be called before show or inflation fails.
         */
        private int layoutId;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /**
         * Angle in degrees, passed to Matrix.setRotate when drawing.
         */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        /**
         * Length of one sweep in milliseconds, and the animator repeats it without end.
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        //color: resource id of the shimmer highlight colour
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show(this);
            return screen;
        }
    }

    private static class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.Holder> {
        private final Builder builder;

        PlaceholderAdapter(Builder builder) {
            this.builder = builder;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the item the layout params from
            // its XML, which are copied onto the wrapper below.
            View item = LayoutInflater.from(parent.getContext()).inflate(builder.layoutId, parent, false);
            if (!builder.shimmer) {
                return new Holder(item);
            }
            // The two-argument Resources.getColor resolves the resource id against no theme and
            // needs API 23 or later.
            int highlight = builder.color == -1 ? Color.WHITE : parent.getContext().getResources().getColor(builder.color, null);
            ShimmerLayout shimmerLayout = new ShimmerLayout(parent.getContext(), highlight, builder.angle, builder.duration);
            // The wrapper takes the row's own size, so shimmering rows keep the dimensions of the
            // real layout.
            shimmerLayout.setLayoutParams(item.getLayoutParams());
            shimmerLayout.addView(item);
            return new Holder(shimmerLayout);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Row count is fixed by the builder and does not depend on any data.
            return builder.count;
        }

        static class Holder extends RecyclerView.ViewHolder {
            Holder(View itemView) {
                super(itemView);
            }
        }
    }

    //Draws a slanted band of the highlight colour sweeping across its child
    private static class ShimmerLayout extends FrameLayout {
        private final Paint paint = new Paint();
        private final Matrix matrix = new Matrix();
        private final int highlight, angle;
        private final ValueAnimator animator;
        private float progress;

        ShimmerLayout(Context context, int highlight, int angle, int duration) {
            super(context);
            this.highlight = highlight;
            this.angle = angle;
            setWillNotDraw(false);
            // Progress is measured in view widths, so the band starts one width left of the view
            // and ends one width past its right edge. Example: w=300 gives a band of 100. At
            // progress -1 the offset is -350, at 0.5 it is 100 (band centred), and at 2 it is 550
            // (fully off the right).
            animator = ValueAnimator.ofFloat(-1f, 2f);
            animator.setDuration(duration);
            // Runs until onDetachedFromWindow cancels it, and each frame stores progress and
            // invalidates.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    progress = (float) a.getAnimatedValue();
                    invalidate();
                }
            });
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Animation runs only while the row is attached, so detached or recycled rows stop
            // driving redraws.
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first, so the band is painted over the placeholder content.
            super.dispatchDraw(canvas);
            int w = getWidth();
            // Before layout the width is 0, which would make a zero-length gradient, so nothing is
            // drawn.
            if (w == 0) {
                return;
            }
            // Both colours keep the highlight's RGB. clear has alpha 0, and glow has alpha 0x88,
            // about half. Example: white 0xFFFFFFFF gives 0x00FFFFFF and 0x88FFFFFF.
            int clear = highlight & 0x00FFFFFF;
            int glow = (highlight & 0x00FFFFFF) | 0x88000000;
            float band = w / 3f;
            // The gradient spans x 0..band from clear to glow to clear, and CLAMP repeats the
            // clear end colours outside it, so only the band is tinted.
            LinearGradient gradient = new LinearGradient(0, 0, band, 0, new int[]{clear, glow, clear}, null, Shader.TileMode.CLAMP);
            // Rotating about the band's centre slants it without moving it. The translate comes
            // after the rotation so the sweep stays horizontal.
            matrix.setRotate(angle, band / 2f, getHeight() / 2f);
            matrix.postTranslate(progress * w - band / 2f, 0);
            gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
            // Covers the whole view, and the shader leaves everything outside the band
            // transparent.
            canvas.drawRect(0, 0, w, getHeight(), paint);
        }
    }
}
