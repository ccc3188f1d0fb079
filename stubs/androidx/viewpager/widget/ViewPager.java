/* Stand-in for AndroidX ViewPager: lays its PagerAdapter's pages side by side, one page wide, keeping offscreenPageLimit pages on each side; pages by swipe or setCurrentItem. */
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class Page {
        Object object;
        int position;
    }

    private final ArrayList<Page> mPages = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private PagerAdapter mAdapter;
    private VelocityTracker mVelocity;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private boolean mNoDrag;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (Page page : mPages) {
                mAdapter.destroyItem(this, page.position, page.object);
            }
            mAdapter.finishUpdate(this);
            mPages.clear();
            removeAllViews();
        }
        mAdapter = adapter;
        mCurItem = 0;
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        requestLayout();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, isLaidOut());
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        int x = item * pageWidth();
        if (smoothScroll && pageWidth() > 0) {
            // The scroll always uses the Scroller's default duration whatever the distance, unlike
            // AndroidX ViewPager, which scales the settle time with distance and fling speed up to
            // a cap.
            mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
            setScrollState(SCROLL_STATE_SETTLING);
            postInvalidateOnAnimation();
        } else {
            mScroller.forceFinished(true);
            scrollTo(x, 0);
            pageScrolled();
        }
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private Page pageAt(int position) {
        for (Page page : mPages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private Page pageOf(View child) {
        for (Page page : mPages) {
            if (mAdapter.isViewFromObject(child, page.object)) {
                return page;
            }
        }
        return null;
    }

    private void populate() {
        if (mAdapter == null || getWindowToken() == null) {
            return;
        }
        int from = Math.max(0, mCurItem - mOffscreenPageLimit);
        int to = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (Iterator<Page> it = mPages.iterator(); it.hasNext(); ) {
            Page page = it.next();
            if (page.position < from || page.position > to) {
                it.remove();
                mAdapter.destroyItem(this, page.position, page.object);
            }
        }
        for (int position = from; position <= to; position++) {
            if (pageAt(position) == null) {
                Page page = new Page();
                page.position = position;
                page.object = mAdapter.instantiateItem(this, position);
                mPages.add(page);
            }
        }
        Page current = pageAt(mCurItem);
        if (current != null) {
            mAdapter.setPrimaryItem(this, mCurItem, current.object);
        }
        mAdapter.finishUpdate(this);
    }

    private void dataSetChanged() {
        mAdapter.startUpdate(this);
        for (Iterator<Page> it = mPages.iterator(); it.hasNext(); ) {
            Page page = it.next();
            int position = mAdapter.getItemPosition(page.object);
            if (position == PagerAdapter.POSITION_NONE) {
                it.remove();
                mAdapter.destroyItem(this, page.position, page.object);
            } else if (position >= 0) {
                page.position = position;
            }
        }
        mAdapter.finishUpdate(this);
        // Unlike AndroidX, the current item does not follow its page to a new position reported by
        // getItemPosition; only a current item past the end is pulled back to the last page.
        int last = Math.max(0, mAdapter.getCount() - 1);
        if (mCurItem > last) {
            setCurrentItem(last, false);
        }
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int width = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                getChildAt(i).measure(width, height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Page page = mAdapter == null ? null : pageOf(child);
            if (page != null) {
                int left = getPaddingLeft() + page.position * pageWidth();
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
        if (mScroller.isFinished() && !mDragging) {
            scrollTo(mCurItem * pageWidth(), 0);
        }
    }

    @Override
    public void computeScroll() {
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            pageScrolled();
            if (mScroller.isFinished()) {
                setScrollState(SCROLL_STATE_IDLE);
                populate();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void pageScrolled() {
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int position = getScrollX() / width;
        int offset = getScrollX() - position * width;
        for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPageScrolled(position, offset / (float) width, offset);
        }
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            for (OnPageChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return trackSwipe(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        trackSwipe(e);
        return mAdapter != null && mAdapter.getCount() > 0;
    }

    private boolean trackSwipe(MotionEvent e) {
        if (mAdapter == null || mAdapter.getCount() == 0 || pageWidth() <= 0) {
            return false;
        }
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(e);
        // Only the first pointer's coordinates are read, and pointer down and up events fall to
        // the default case, whereas AndroidX tracks an active pointer id and switches to another
        // finger when that one lifts.
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mNoDrag = false;
                mDragging = !mScroller.isFinished();
                mScroller.forceFinished(true);
                if (mDragging) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mNoDrag) {
                    float dx = x - mDownX;
                    float dy = Math.abs(y - mDownY);
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) * 0.5f > dy) {
                        if (childScrolls(this, false, (int) dx, (int) x, (int) y)) {
                            mNoDrag = true;
                        } else {
                            mLastX = x;
                            startDrag();
                        }
                    } else if (dy > mTouchSlop) {
                        mNoDrag = true;
                    }
                }
                int delta = Math.round(mLastX - x);
                if (mDragging && delta != 0) {
                    int max = (mAdapter.getCount() - 1) * pageWidth();
                    // Dragging stops hard at the first and last page with no overscroll glow,
                    // where AndroidX draws an EdgeEffect at each end.
                    scrollTo(Math.max(0, Math.min(getScrollX() + delta, max)), 0);
                    mLastX -= delta;
                    pageScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int width = pageWidth();
                    int page = getScrollX() / width;
                    float offset = (getScrollX() - page * width) / (float) width;
                    mVelocity.computeCurrentVelocity(1000);
                    float velocity = e.getActionMasked() == MotionEvent.ACTION_UP ? mVelocity.getXVelocity() : 0;
                    // The target is picked by velocity alone or by rounding the offset at half a
                    // page, whereas AndroidX also requires a minimum fling distance and rounds
                    // with a 0.4 or 0.6 threshold depending on drag direction.
                    int target = Math.abs(velocity) > mMinFling ? (velocity < 0 ? page + 1 : page) : Math.round(page + offset);
                    setCurrentItem(target, true);
                }
                mVelocity.recycle();
                mVelocity = null;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDrag() {
        mDragging = true;
        setScrollState(SCROLL_STATE_DRAGGING);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private static boolean childScrolls(View view, boolean checkSelf, int dx, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int sx = x + view.getScrollX();
            int sy = y + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (sx >= child.getLeft() && sx < child.getRight() && sy >= child.getTop() && sy < child.getBottom()
                        && childScrolls(child, true, dx, sx - child.getLeft(), sy - child.getTop())) {
                    return true;
                }
            }
        }
        return checkSelf && view.canScrollHorizontally(-dx);
    }
}
