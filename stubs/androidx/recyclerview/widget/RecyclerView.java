/* Stand-in for AndroidX RecyclerView: makes and binds one ViewHolder per adapter item (no recycling), lays them out as its LinearLayoutManager/GridLayoutManager says and scrolls them by drag and fling. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Creates and binds a ViewHolder for every adapter item at once and never recycles them, where the
 * library creates holders only for items in or near the viewport and rebinds recycled ones.
 * Off-screen items therefore keep measured and laid-out views. Scrolling moves the child views
 * directly and stops at either end, with no overscroll glow and no nested scrolling with a parent
 * such as CoordinatorLayout, both of which the library provides.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private final Rect mTmpRect = new Rect();
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private OnItemTouchListener mActiveTouchListener;
    private VelocityTracker mVelocity;
    private int[] mLineStarts = new int[0];
    private int[] mLineSizes = new int[0];
    private int mContentSize;
    private int mOffset;
    private int mMaxOffset;
    private int mPendingPosition = NO_POSITION;
    private int mFlingLast;
    private float mDownPos;
    private float mLastPos;
    private long mDownTime = -1;
    private boolean mDragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mHosts.remove(this);
        }
        while (!mHolders.isEmpty()) {
            removeHolder(mHolders.size() - 1);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mHosts.add(this);
        }
        mOffset = 0;
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        rebuild();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Every change re-measures the list here, so the hint changes nothing.
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        mPendingPosition = position;
        requestLayout();
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (x >= left && x <= left + child.getWidth() && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.getAdapterPosition();
            }
        }
        return NO_POSITION;
    }

    /**
     * setAdapter, setLayoutManager and notifyDataSetChanged land here and call onBindViewHolder
     * for every position at once; the library rebinds only the items it lays out on the next
     * layout pass.
     */
    void rebuild() {
        int count = mAdapter == null || mLayout == null ? 0 : mAdapter.getItemCount();
        while (mHolders.size() > count) {
            removeHolder(mHolders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            if (i < mHolders.size()) {
                bind(i);
            } else {
                addHolder(i, false);
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * Rebinds synchronously inside notifyItemChanged; the library defers onBindViewHolder to the
     * next layout pass.
     */
    void itemsChanged(int start, int count) {
        if (mLayout != null) {
            for (int i = Math.max(0, start); i < Math.min(start + count, mHolders.size()); i++) {
                bind(i);
            }
            requestLayout();
        }
    }

    void itemsInserted(int start, int count) {
        if (mLayout == null) {
            return;
        }
        if (start < 0 || start > mHolders.size()) {
            rebuild();
            return;
        }
        for (int i = 0; i < count; i++) {
            addHolder(start + i, true);
        }
        requestLayout();
    }

    /**
     * Removes the item views at once; the library's default animator fades removed views out
     * first. This stub runs no remove, move or change animation, so those durations set on
     * ItemAnimator have no visible effect.
     */
    void itemsRemoved(int start, int count) {
        if (mLayout != null) {
            for (int i = 0; i < count && start >= 0 && start < mHolders.size(); i++) {
                removeHolder(start);
            }
            requestLayout();
        }
    }

    private void bind(int position) {
        ViewHolder holder = mHolders.get(position);
        if (holder.mItemViewType != mAdapter.getItemViewType(position)) {
            removeHolder(position);
            addHolder(position, false);
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    private void addHolder(int position, boolean animate) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = mAdapter.onCreateViewHolder(this, type);
        holder.mItemViewType = type;
        holder.mOwner = this;
        mHolders.add(position, holder);
        addView(holder.itemView, position);
        mAdapter.onBindViewHolder(holder, position);
        if (animate && mItemAnimator != null) {
            mItemAnimator.animateAdd(holder);
        }
    }

    private void removeHolder(int position) {
        ViewHolder holder = mHolders.remove(position);
        holder.mOwner = null;
        removeView(holder.itemView);
    }

    private boolean vertical() {
        return mLayout.orientation() == VERTICAL;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        boolean vertical = vertical();
        int spans = Math.max(1, mLayout.spans());
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        boolean crossFree = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED;
        int cell = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding) / spans;
        int mainAvailable = MeasureSpec.getMode(mainSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(mainSpec) - mainPadding : -1;
        int count = mHolders.size();
        int[] sizes = new int[count];
        int maxCross = 0;
        for (int i = 0; i < count; i++) {
            ViewHolder holder = mHolders.get(i);
            View child = holder.itemView;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect insets = holder.mInsets;
            insets.setEmpty();
            for (ItemDecoration decoration : mDecorations) {
                mTmpRect.setEmpty();
                decoration.getItemOffsets(mTmpRect, child, this);
                insets.left += mTmpRect.left;
                insets.top += mTmpRect.top;
                insets.right += mTmpRect.right;
                insets.bottom += mTmpRect.bottom;
            }
            int horizontalExtra = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int verticalExtra = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int mainExtra = vertical ? verticalExtra : horizontalExtra;
            int crossExtra = vertical ? horizontalExtra : verticalExtra;
            int crossParent = crossFree ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            int crossChild = getChildMeasureSpec(crossParent, crossExtra, vertical ? lp.width : lp.height);
            int mainSize = vertical ? lp.height : lp.width;
            int mainChild = mainSize >= 0 ? MeasureSpec.makeMeasureSpec(mainSize, MeasureSpec.EXACTLY)
                    : mainSize == LayoutParams.MATCH_PARENT && mainAvailable >= 0
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvailable - mainExtra), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (vertical) {
                child.measure(crossChild, mainChild);
            } else {
                child.measure(mainChild, crossChild);
            }
            sizes[i] = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainExtra;
            maxCross = Math.max(maxCross, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossExtra);
        }
        mLineStarts = new int[count];
        mLineSizes = new int[count];
        int content = 0;
        for (int first = 0; first < count; first += spans) {
            int line = 0;
            for (int i = first; i < Math.min(first + spans, count); i++) {
                line = Math.max(line, sizes[i]);
            }
            for (int i = first; i < Math.min(first + spans, count); i++) {
                mLineStarts[i] = content;
                mLineSizes[i] = line;
            }
            content += line;
        }
        mContentSize = content;
        int main = resolveSize(content + mainPadding, mainSpec);
        int cross = crossFree ? maxCross * spans + crossPadding : MeasureSpec.getSize(crossSpec);
        setMeasuredDimension(vertical ? cross : main, vertical ? main : cross);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = mHolders.size();
        if (mLayout == null || mLineStarts.length != count) {
            return;
        }
        boolean vertical = vertical();
        boolean reverse = mLayout.reverse();
        int spans = Math.max(1, mLayout.spans());
        int mainStart = vertical ? getPaddingTop() : getPaddingLeft();
        int mainEnd = vertical ? getHeight() - getPaddingBottom() : getWidth() - getPaddingRight();
        int crossStart = vertical ? getPaddingLeft() : getPaddingTop();
        int cell = ((vertical ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom()) - crossStart) / spans;
        int viewport = mainEnd - mainStart;
        mMaxOffset = Math.max(0, mContentSize - viewport);
        if (mPendingPosition >= 0 && mPendingPosition < count) {
            int start = mLineStarts[mPendingPosition];
            int end = start + mLineSizes[mPendingPosition];
            if (start < mOffset) {
                mOffset = start;
            } else if (end > mOffset + viewport) {
                mOffset = end - viewport;
            }
        }
        mPendingPosition = NO_POSITION;
        mOffset = Math.max(0, Math.min(mOffset, mMaxOffset));
        for (int i = 0; i < count; i++) {
            ViewHolder holder = mHolders.get(i);
            View child = holder.itemView;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int line = reverse ? mainEnd - mLineStarts[i] - mLineSizes[i] + mOffset : mainStart + mLineStarts[i] - mOffset;
            int across = crossStart + (i % spans) * cell;
            int x = (vertical ? across : line) + lp.leftMargin + holder.mInsets.left;
            int y = (vertical ? line : across) + lp.topMargin + holder.mInsets.top;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : mDecorations) {
            decoration.onDraw(canvas, this);
        }
    }

    private boolean canScroll(int direction) {
        int towardsEnd = mLayout.reverse() ? -direction : direction;
        return towardsEnd > 0 ? mOffset < mMaxOffset : towardsEnd < 0 && mOffset > 0;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLayout != null && vertical() && canScroll(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && !vertical() && canScroll(direction);
    }

    private boolean scrollContent(int delta) {
        boolean reverse = mLayout.reverse();
        int next = Math.max(0, Math.min(mOffset + (reverse ? -delta : delta), mMaxOffset));
        int moved = reverse ? mOffset - next : next - mOffset;
        if (moved == 0) {
            return false;
        }
        mOffset = next;
        boolean vertical = vertical();
        for (int i = 0; i < getChildCount(); i++) {
            if (vertical) {
                getChildAt(i).offsetTopAndBottom(-moved);
            } else {
                getChildAt(i).offsetLeftAndRight(-moved);
            }
        }
        invalidate();
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            // Listeners get only onScrolled here; the library's listeners also get
            // onScrollStateChanged for dragging, settling and idle.
            listener.onScrolled(this, vertical ? 0 : moved, vertical ? moved : 0);
        }
        return true;
    }

    /** Scrolls the least that shows the child's rectangle, as the library's layout managers do. */
    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (mLayout == null) {
            return false;
        }
        boolean vertical = vertical();
        int start = (vertical ? child.getTop() + rect.top - getPaddingTop() : child.getLeft() + rect.left - getPaddingLeft());
        int end = (vertical ? child.getTop() + rect.bottom - getHeight() + getPaddingBottom()
                : child.getLeft() + rect.right - getWidth() + getPaddingRight());
        int delta = start < 0 ? start : end > 0 ? Math.min(start, end) : 0;
        return delta != 0 && scrollContent(delta);
    }

    @Override
    public void computeScroll() {
        if (mLayout != null && mScroller.computeScrollOffset()) {
            int position = vertical() ? mScroller.getCurrY() : mScroller.getCurrX();
            if (position != mFlingLast && !scrollContent(position - mFlingLast)) {
                mScroller.forceFinished(true);
            }
            mFlingLast = position;
            postInvalidateOnAnimation();
        }
    }

    /**
     * Listeners are asked here, ahead of ViewGroup's disallow-intercept check, so they still see
     * events after a child calls requestDisallowInterceptTouchEvent(true); the library asks them
     * from onInterceptTouchEvent, which that flag skips.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (mActiveTouchListener != null) {
            mActiveTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = null;
            }
            return true;
        }
        for (OnItemTouchListener listener : new ArrayList<>(mTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveTouchListener = action == MotionEvent.ACTION_UP ? null : listener;
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : mTouchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return trackDrag(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        trackDrag(e);
        return mLayout != null;
    }

    private boolean trackDrag(MotionEvent e) {
        if (mLayout == null) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && e.getEventTime() == mDownTime) {
            return mDragging;
        }
        boolean vertical = vertical();
        float position = vertical ? e.getY() : e.getX();
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTime = e.getEventTime();
                mDownPos = position;
                mLastPos = position;
                mDragging = !mScroller.isFinished();
                mScroller.forceFinished(true);
                if (mDragging) {
                    disallowParentIntercept();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(position - mDownPos) > mTouchSlop && canScroll(position < mDownPos ? 1 : -1)) {
                    mDragging = true;
                    mLastPos = position;
                    disallowParentIntercept();
                }
                int delta = (int) (mLastPos - position);
                if (mDragging && delta != 0) {
                    scrollContent(delta);
                    mLastPos -= delta;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocity.computeCurrentVelocity(1000, mMaxFling);
                    float velocity = vertical ? mVelocity.getYVelocity() : mVelocity.getXVelocity();
                    if (Math.abs(velocity) > mMinFling) {
                        mFlingLast = 0;
                        mScroller.fling(0, 0, vertical ? 0 : (int) -velocity, vertical ? (int) -velocity : 0,
                                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        postInvalidateOnAnimation();
                    }
                }
                mDragging = false;
                mDownTime = -1;
                mVelocity.recycle();
                mVelocity = null;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> mHosts = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView host : new ArrayList<>(mHosts)) {
                host.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (RecyclerView host : new ArrayList<>(mHosts)) {
                host.itemsChanged(positionStart, itemCount);
            }
        }

        public final void notifyItemInserted(int position) {
            for (RecyclerView host : new ArrayList<>(mHosts)) {
                host.itemsInserted(position, 1);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView host : new ArrayList<>(mHosts)) {
                host.itemsRemoved(position, 1);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        final Rect mInsets = new Rect();
        RecyclerView mOwner;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mOwner.mHolders.indexOf(this);
        }

        public final void setIsRecyclable(boolean recyclable) {
            // Holders are never recycled here, so every holder already keeps its views.
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        /**
         * Always false, also for LinearLayoutManager and GridLayoutManager, which in the library
         * usually answer true; this stub has no predictive animations.
         */
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        int orientation() {
            return VERTICAL;
        }

        boolean reverse() {
            return false;
        }

        int spans() {
            return 1;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }

        public void onDraw(Canvas c, RecyclerView parent) {
        }
    }

    public abstract static class ItemAnimator {
        private long mAddDuration = 120;
        private long mRemoveDuration = 120;
        private long mMoveDuration = 250;
        private long mChangeDuration = 250;

        /**
         * Starts the fade at once; the library queues adds and runs them from runPendingAnimations
         * after removals and moves.
         */
        public boolean animateAdd(ViewHolder holder) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(mAddDuration).start();
            return true;
        }

        public long getAddDuration() {
            return mAddDuration;
        }

        public void setAddDuration(long addDuration) {
            mAddDuration = addDuration;
        }

        public void setRemoveDuration(long removeDuration) {
            mRemoveDuration = removeDuration;
        }

        public void setMoveDuration(long moveDuration) {
            mMoveDuration = moveDuration;
        }

        public void setChangeDuration(long changeDuration) {
            mChangeDuration = changeDuration;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
