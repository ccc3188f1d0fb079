/* Stand-in for Material NavigationView: a drawer panel showing header views and a menu (app:headerLayout, app:menu); item taps go to the listener. */
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends FrameLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String AUTO = "http://schemas.android.com/apk/res-auto";
    private final Menu menu;
    private final LinearLayout headers;
    private final LinearLayout items;
    private final float density;
    private ColorStateList iconTint;
    private OnNavigationItemSelectedListener listener;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // PopupMenu is the public way to get the framework's own Menu implementation.
        menu = new PopupMenu(context, this).getMenu();
        if (attrs == null || attrs.getAttributeValue(ANDROID, "background") == null) {
            TypedValue background = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
            setBackgroundColor(background.data);
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        content.addView(headers);
        content.addView(items);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (attrs != null) {
            int header = attrs.getAttributeResourceValue(AUTO, "headerLayout", 0);
            if (header != 0) inflateHeaderView(header);
            int menuRes = attrs.getAttributeResourceValue(AUTO, "menu", 0);
            if (menuRes != 0) inflateMenu(menuRes);
        }
    }

    public void inflateMenu(int resId) {
        new MenuInflater(getContext()).inflate(resId, menu);
        buildItems();
    }

    public View inflateHeaderView(int layoutRes) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, headers, false);
        headers.addView(view);
        return view;
    }

    public View getHeaderView(int index) {
        return headers.getChildAt(index);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        buildItems();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void buildItems() {
        items.removeAllViews();
        addItems(menu, -1);
    }

    private void addItems(Menu menu, int lastGroup) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            if (items.getChildCount() > 0 && item.getGroupId() != lastGroup) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0x1F000000);
                items.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
            }
            lastGroup = item.getGroupId();
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * density));
            row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            if (item.hasSubMenu()) {
                row.setAlpha(0.6f);
                items.addView(row);
                addItems(item.getSubMenu(), lastGroup);
                continue;
            }
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = icon.mutate();
                icon.setBounds(0, 0, (int) (24 * density), (int) (24 * density));
                icon.setTintList(iconTint);
                row.setCompoundDrawablesRelative(icon, null, null, null);
                row.setCompoundDrawablePadding((int) (32 * density));
            }
            row.setActivated(item.isChecked());
            if (item.isChecked()) row.setBackgroundColor(0x1F000000);
            row.setOnClickListener(v -> {
                if (listener != null && listener.onNavigationItemSelected(item) && item.isCheckable()) {
                    item.setChecked(true);
                    buildItems();
                }
            });
            items.addView(row);
        }
    }
}
