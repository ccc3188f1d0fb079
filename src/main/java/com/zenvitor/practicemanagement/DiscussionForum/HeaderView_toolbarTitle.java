/*
 * A LinearLayout subclass whose four constructors and onFinishInflate only call the superclass, so
 * it lays out exactly like a plain LinearLayout and can be inflated from XML.
 */
package com.zenvitor.practicemanagement.DiscussionForum;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HeaderView_toolbarTitle extends LinearLayout {

    public HeaderView_toolbarTitle(Context context) {
        super(context);
    }

    public HeaderView_toolbarTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderView_toolbarTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, which is why this
     * constructor is marked for that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderView_toolbarTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
