/* Stand-in for michaelmuenzer ScrollableNumberPicker: a number picker (framework NumberPicker, 0 to 24) whose getValue() gives the chosen number. */
package com.michaelmuenzer.android.scrollablennumberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class ScrollableNumberPicker extends NumberPicker {

    public ScrollableNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(0);
        setMaxValue(24);
    }
}
