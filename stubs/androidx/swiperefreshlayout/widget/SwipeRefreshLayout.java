/* Stand-in for AndroidX SwipeRefreshLayout: pulling its child down from the top shows a spinner and calls the OnRefreshListener; the spinner stays while refreshing. */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends ViewGroup {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar mSpinner;
    private final int mTouchSlop;
    private final int mSpinnerSize;
    private final int mSpinnerTop;
    private final int mTriggerDistance;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mPulling;
    private boolean mBlocked;
    private float mDownY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSpinnerSize = Math.round(40 * dp);
        mSpinnerTop = Math.round(16 * dp);
        mTriggerDistance = Math.round(64 * dp);
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        int padding = Math.round(8 * dp);
        mSpinner.setPadding(padding, padding, padding, padding);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Color.WHITE);
        mSpinner.setBackground(circle);
        mSpinner.setElevation(4 * dp);
        mSpinner.setVisibility(GONE);
        addView(mSpinner, new LayoutParams(mSpinnerSize, mSpinnerSize));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mSpinner.setTranslationY(0);
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setColorSchemeColors(int... colors) {
        if (colors.length > 0) {
            // Only the first color is applied, as a tint on the indeterminate bar, whereas
            // AndroidX SwipeRefreshLayout cycles its spinner through every color passed.
            mSpinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mSpinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        View target = target();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        mSpinner.measure(MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = target();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        int left = (getWidth() - mSpinnerSize) / 2;
        mSpinner.layout(left, mSpinnerTop, left + mSpinnerSize, mSpinnerTop + mSpinnerSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return trackPull(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        trackPull(e);
        return !mBlocked;
    }

    private boolean trackPull(MotionEvent e) {
        float y = e.getY();
        float pulled = (y - mDownY - mTouchSlop) / 2;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mPulling = false;
                View target = target();
                mBlocked = !isEnabled() || mRefreshing || target == null
                        || scrollsUp(target, e.getX() - target.getLeft(), y - target.getTop());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBlocked && !mPulling && y - mDownY > mTouchSlop) {
                    mPulling = true;
                    mSpinner.setVisibility(VISIBLE);
                }
                if (mPulling) {
                    mSpinner.setTranslationY(Math.min(Math.max(0, pulled), mTriggerDistance) - mSpinnerTop - mSpinnerSize);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    boolean refresh = e.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mTriggerDistance;
                    setRefreshing(refresh);
                    if (refresh && mListener != null) {
                        mListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    /**
     * This stub also blocks the pull when any visible descendant under the touch point can scroll
     * up, whereas AndroidX by default asks only its direct target view whether it can scroll up.
     */
    private static boolean scrollsUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + view.getScrollX() - child.getLeft();
                float cy = y + view.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && scrollsUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
