/* Stand-in for AndroidX CoordinatorLayout: a FrameLayout, except that a child with app:layout_behavior is placed below the first child (the app bar) and its match_parent height shortened to fit. */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static class BelowBarParams extends FrameLayout.LayoutParams {
        BelowBarParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("layout_behavior".equals(attrs.getAttributeName(i))) {
                return new BelowBarParams(getContext(), attrs);
            }
        }
        return super.generateLayoutParams(attrs);
    }

    private int barHeight(View child) {
        View bar = getChildCount() > 0 ? getChildAt(0) : null;
        // The first child counts as the app bar whatever its type; the library's scrolling
        // behaviour finds the AppBarLayout as a dependency and also moves this child as the bar
        // scrolls, which does not happen here.
        return child.getLayoutParams() instanceof BelowBarParams && bar != child && bar.getVisibility() != GONE
                ? bar.getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            int bar = barHeight(child);
            if (bar > 0 && child.getVisibility() != GONE && lp.height == LayoutParams.MATCH_PARENT) {
                int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin - bar;
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int bar = barHeight(child);
            if (bar > 0) {
                child.offsetTopAndBottom(bar);
            }
        }
    }
}
