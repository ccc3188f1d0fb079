/*
 * Draws a filled pill 48 px high with the number centred in white. The size is fixed once in the
 * constructor and set as the bounds, and the ImageSpan made by toSpannable takes its size from
 * those bounds. Builder collects the number and colour, and build() passes the Builder to the
 * private constructor.
 */
package utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

//Rounded badge showing a number, to be placed in text through toSpannable()
public class BadgeDrawable extends Drawable {

    public static final int TYPE_NUMBER = 1;

    private final String text;
    private final int badgeColor;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width, height;

    private BadgeDrawable(Builder builder) {
        text = String.valueOf(builder.number);
        badgeColor = builder.badgeColor;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32);
        textPaint.setTextAlign(Paint.Align.CENTER);
        height = 48;
        // The width is the text width plus half the height, but never less than the height. A text
        // measuring 18 px gives max(48, 42) = 48, a circle. One measuring 72 px gives 96, a pill.
        width = Math.max(height, (int) textPaint.measureText(text) + height / 2);
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        backgroundPaint.setColor(badgeColor);
        // A corner radius of half the height makes both ends full semicircles.
        canvas.drawRoundRect(rect, rect.height() / 2f, rect.height() / 2f, backgroundPaint);
        // Centres the text vertically. Ascent is negative, so with ascent -30 and descent 8 the
        // baseline sits 11 px below the centre.
        float baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave parts of the bounds transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public SpannableString toSpannable() {
        // The single space is the character that the ImageSpan replaces with the badge.
        SpannableString spannable = new SpannableString(" ");
        spannable.setSpan(new ImageSpan(this), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static class Builder {
        private int type = TYPE_NUMBER;
        private int number;
        private int badgeColor = Color.RED;

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder number(int number) {
            this.number = number;
            return this;
        }

        public Builder badgeColor(int badgeColor) {
            this.badgeColor = badgeColor;
            return this;
        }

        public BadgeDrawable build() {
            return new BadgeDrawable(this);
        }
    }
}
