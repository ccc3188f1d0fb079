/*
 * Splits its width into equal tabs, one per title. The selected title and a 3dp strip under it
 * take the colour from Global_variable.fetchAccentColor, and the other titles are gray. tabIndex
 * changes on taps, through setTabIndex, which also moves the attached ViewPager, and on the
 * pager's onPageSelected. The strip jumps once a page is selected and does not follow drags. All
 * pager callbacks are forwarded to the listener set by setOnPageChangeListener.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

//Row of tab titles with a line under the selected one, kept in step with a ViewPager
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    private String[] titles = new String[0];
    private int tabIndex;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float stripHeight;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        stripHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        stripPaint.setColor(Global_variable.fetchAccentColor(context));
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        fitTitles();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitTitles();
    }

    // Titles are drawn at 14sp, or smaller where a title is wider than its tab, so that all of each shows.
    private void fitTitles() {
        // The size is reset to 14sp before shrinking, so a new set of titles or a new width starts
        // again from the full size.
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // The width is 0 before layout, so the size stays at 14sp until onSizeChanged runs this
        // again.
        if (getWidth() == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) titles.length;
        for (String title : titles) {
            // Text width grows in proportion to text size, so this size makes the title fill 90%
            // of its tab. Because the size can only go down, the final size fits the widest title.
            // Example: at size S, a title measuring 120 px in a 100 px tab gives S × 90 / 120 =
            // 0.75 S.
            titlePaint.setTextSize(Math.min(titlePaint.getTextSize(), titlePaint.getTextSize() * tabWidth * 0.9f / titlePaint.measureText(title)));
        }
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, 0);
    }

    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        setTabIndex(index);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setTabIndex(int index) {
        tabIndex = index;
        if (viewPager != null) {
            // setCurrentItem leads back to onPageSelected with the same index, which leaves
            // tabIndex as set here.
            viewPager.setCurrentItem(index);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0) {
            // Finds the tab under the finger. With width 300 and three titles, x = 250 gives 250 /
            // 100 = 2, the last tab. The clamp handles a finger lifted outside the view.
            int index = (int) (event.getX() / (getWidth() / (float) titles.length));
            setTabIndex(Math.max(0, Math.min(index, titles.length - 1)));
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture coming to this
        // view so that ACTION_UP arrives.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.length == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) titles.length;
        float baseline = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            titlePaint.setColor(i == tabIndex ? stripPaint.getColor() : Color.GRAY);
            canvas.drawText(titles[i], tabWidth * i + tabWidth / 2f, baseline, titlePaint);
        }
        canvas.drawRect(tabWidth * tabIndex, getHeight() - stripHeight, tabWidth * (tabIndex + 1), getHeight(), stripPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        tabIndex = position;
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
