/* Stand-in for Material TabLayout: a row of tabs built from a ViewPager's page titles; tapping a tab moves the pager, paging selects the tab. */
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    private static final String AUTO = "http://schemas.android.com/apk/res-auto";
    private final LinearLayout strip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final Paint indicator = new Paint();
    private final int textColor;
    private final int selectedTextColor;
    private ViewPager viewPager;
    private int selected = -1;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        int normal = new TextView(context).getCurrentTextColor();
        textColor = color(attrs, "tabTextColor", normal);
        selectedTextColor = color(attrs, "tabSelectedTextColor", textColor);
        indicator.setColor(color(attrs, "tabIndicatorColor", accent.data));
        setWillNotDraw(false);
    }

    private int color(AttributeSet attrs, String name, int fallback) {
        if (attrs == null) return fallback;
        int res = attrs.getAttributeResourceValue(AUTO, name, 0);
        if (res != 0) return getContext().getColor(res);
        try {
            String value = attrs.getAttributeValue(AUTO, name);
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        tabs.clear();
        strip.removeAllViews();
        selected = -1;
        if (pager == null) return;
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) addTab(adapter.getPageTitle(i));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager) selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void addTab(CharSequence title) {
        final Tab tab = new Tab(tabs.size());
        tab.view.setText(title);
        tab.view.setOnClickListener(v -> tab.select());
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    // Fixed mode, the library's default: the tabs share the bar's width and a long title takes two lines.
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        int width = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + heightUsed, LayoutParams.MATCH_PARENT));
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void selectTab(int position) {
        if (position < 0 || position >= tabs.size()) return;
        selected = position;
        for (Tab tab : tabs) tab.view.setTextColor(tab.position == position ? selectedTextColor : textColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected < 0 || selected >= tabs.size()) return;
        View view = tabs.get(selected).view;
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(view.getLeft(), getHeight() - height, view.getRight(), getHeight(), indicator);
    }

    public class Tab {
        final int position;
        final TextView view;

        Tab(int position) {
            this.position = position;
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(true);
            view.setTextSize(14);
            float density = getResources().getDisplayMetrics().density;
            view.setPadding((int) (4 * density), (int) (12 * density), (int) (4 * density), (int) (12 * density));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            if (viewPager != null && viewPager.getCurrentItem() != position) viewPager.setCurrentItem(position);
            selectTab(position);
        }
    }
}
