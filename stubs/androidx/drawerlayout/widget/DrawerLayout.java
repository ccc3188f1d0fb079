/* Stand-in for AndroidX DrawerLayout: a FrameLayout whose child with a start/end layout_gravity is a drawer that slides in over the dimmed content; a tap on the content closes it. */
package androidx.drawerlayout.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Treats only the first child with a left or right gravity as a drawer, which moves only through
 * openDrawer, closeDrawer or a tap on the dimmed content. AndroidX also allows a second drawer on
 * the other side and lets the user drag drawers from the edge. Because nothing is dragged here,
 * listeners never see a dragging state, only settling (2) and idle (0).
 */
public class DrawerLayout extends FrameLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_SETTLING = 2;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final ArrayList<DrawerListener> mListeners = new ArrayList<>();
    private final Paint mScrimPaint = new Paint();
    private ValueAnimator mAnimator;
    private float mOffset;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addDrawerListener(DrawerListener listener) {
        mListeners.add(listener);
    }

    public void openDrawer(int gravity) {
        slideTo(gravity, 1f);
    }

    public void closeDrawer(int gravity) {
        slideTo(gravity, 0f);
    }

    public boolean isDrawerOpen(int gravity) {
        return drawerAt(gravity) != null && mOffset == 1f;
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity == -1 ? 0 : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            int side = side(getChildAt(i));
            if (side == Gravity.LEFT || side == Gravity.RIGHT) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private View drawerAt(int gravity) {
        View drawer = drawer();
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return drawer != null && side(drawer) == side ? drawer : null;
    }

    private void slideTo(int gravity, float target) {
        final View drawer = drawerAt(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target).setDuration(250);
        mAnimator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            applyOffset();
            for (DrawerListener listener : new ArrayList<>(mListeners)) {
                listener.onDrawerSlide(drawer, mOffset);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (DrawerListener listener : new ArrayList<>(mListeners)) {
                    if (mOffset == 1f) {
                        listener.onDrawerOpened(drawer);
                    } else if (mOffset == 0f) {
                        listener.onDrawerClosed(drawer);
                    }
                    listener.onDrawerStateChanged(STATE_IDLE);
                }
            }
        });
        for (DrawerListener listener : new ArrayList<>(mListeners)) {
            listener.onDrawerStateChanged(STATE_SETTLING);
        }
        mAnimator.start();
    }

    private void applyOffset() {
        View drawer = drawer();
        if (drawer != null) {
            float width = drawer.getWidth();
            drawer.setTranslationX((side(drawer) == Gravity.LEFT ? -width : width) * (1f - mOffset));
            drawer.setVisibility(mOffset > 0f ? VISIBLE : INVISIBLE);
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == drawer() && mOffset > 0f) {
            mScrimPaint.setColor(Color.argb(Math.round(153 * mOffset), 0, 0, 0));
            canvas.drawRect(0, 0, getWidth(), getHeight(), mScrimPaint);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View drawer = drawer();
        if (drawer != null && mOffset > 0f && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = e.getX() - drawer.getTranslationX();
            return x < drawer.getLeft() || x >= drawer.getRight();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View drawer = drawer();
        if (drawer == null || mOffset == 0f) {
            return super.onTouchEvent(e);
        }
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            closeDrawer(side(drawer));
        }
        return true;
    }
}
