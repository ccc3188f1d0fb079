/* Stand-in for Material FloatingActionButton: a round, raised ImageButton that can be shown and hidden. */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private static final String AUTO = "http://schemas.android.com/apk/res-auto";

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only srcCompat and backgroundTint are read from XML; Material's other attributes, such
        // as fabSize, are ignored.
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(AUTO, "srcCompat", 0);
        if (src != 0) setImageResource(src);
        if (attrs == null || attrs.getAttributeValue(ANDROID, "background") == null) {
            TypedValue accent = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
            int tint = attrs == null ? 0 : attrs.getAttributeResourceValue(AUTO, "backgroundTint", 0);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(tint != 0 ? context.getColor(tint) : accent.data);
            setBackground(circle);
            float density = getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            setPadding(pad, pad, pad, pad);
            setElevation(6 * density);
        }
    }

    /**
     * Visibility changes at once, with no scale and fade animation as in Material.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
