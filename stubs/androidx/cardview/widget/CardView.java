/* Stand-in for AndroidX CardView: a FrameLayout on a rounded, elevated background of one colour (app:cardCornerRadius, app:cardElevation, app:cardBackgroundColor are read when the app declares them). */
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable mBackground = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = styled(context, attrs, "cardCornerRadius");
        mBackground.setCornerRadius(a == null ? 2 * dp : a.getDimension(0, 2 * dp));
        recycle(a);
        a = styled(context, attrs, "cardElevation");
        setElevation(a == null ? 2 * dp : a.getDimension(0, 2 * dp));
        recycle(a);
        a = styled(context, attrs, "cardBackgroundColor");
        // Defaults to white whatever the theme, while the library's CardView takes a light or dark
        // default colour from its theme.
        mBackground.setColor(a == null ? Color.WHITE : a.getColor(0, Color.WHITE));
        recycle(a);
        setBackground(mBackground);
        setClipToOutline(true);
    }

    private static TypedArray styled(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attr == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{attr});
    }

    private static void recycle(TypedArray a) {
        if (a != null) {
            a.recycle();
        }
    }

    public void setCardBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    public void setRadius(float radius) {
        mBackground.setCornerRadius(radius);
        invalidateOutline();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public void setMaxCardElevation(float maxElevation) {
        // The framework draws the shadow from the elevation itself; no room is reserved for a larger one.
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
