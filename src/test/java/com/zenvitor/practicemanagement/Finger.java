package com.zenvitor.practicemanagement;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Taps a view as a finger does: the view must be shown, have a size and lie on the screen (a scroll view
 * brings it in first, as a user scrolls); then a touch goes to its window at the centre of what shows of it.
 * With -Dpictures=folder (and -Drobolectric.graphicsMode=NATIVE) each window is saved as a picture before the tap.
 */
final class Finger {

    /**
     * Numbers saved pictures across the test run so the files sort in tap order; the first is 001.
     */
    private static int pictures;

    private Finger() {
    }

    static void tap(View view) {
        press(view, 0);
    }

    /** Holds the touch past the long-press timeout before the finger lifts. */
    static void longPress(View view) {
        press(view, ViewConfiguration.getLongPressTimeout() + 50);
    }

    /**
     * hold is how long, in milliseconds, the finger stays down; a tap passes 0.
     */
    private static void press(View view, long hold) {
        // A finger taps what the screen shows: the frame is drawn first.
        ShadowLooper.idleMainLooper();
        String name = view.getId() != View.NO_ID ? view.getResources().getResourceEntryName(view.getId())
                : view.getClass().getSimpleName();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        // With immediate true, scrolling parents bring the whole view into sight; the idle lets
        // that layout settle before it is measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect seen = new Rect();
        assertTrue(name + " is covered or clipped away", view.getGlobalVisibleRect(seen));
        int[] window = new int[2];
        int[] screen = new int[2];
        view.getLocationInWindow(window);
        view.getLocationOnScreen(screen);
        DisplayMetrics display = view.getResources().getDisplayMetrics();
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        // seen is in window coordinates; adding the window's offset gives screen ones. Example: a
        // window 60 px below the screen top turns centre y 100 into 160.
        float screenX = x + screen[0] - window[0];
        float screenY = y + screen[1] - window[1];
        assertTrue(name + " lies off the screen at " + screenX + "," + screenY,
                screenX >= 0 && screenX < display.widthPixels && screenY >= 0 && screenY < display.heightPixels);
        View root = view.getRootView();
        picture(root, view.getContext(), name);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up is stamped at least 50 ms after the down, so even a plain tap has a duration.
        MotionEvent up = MotionEvent.obtain(now, now + Math.max(hold, 50), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        // Advances the clock by hold, so a long-press callback posted on the down runs before the
        // up arrives.
        ShadowLooper.idleMainLooper(hold, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list item answers once its pressed state has shown.
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
    }

    /** Scrolls the list to the item, as a finger does, and taps it. */
    static void tapItem(ListView list, int position) {
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        // ListView children count from the first visible row: position 12 with row 10 first is
        // child 2.
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    private static void picture(View root, Context context, String name) {
        String folder = System.getProperty("pictures");
        if (folder == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A view's context may wrap its activity; unwrapping puts the screen's class in the file
        // name.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Example: the third picture, taken before tapping btn_next, is saved as
        // 003-<Activity>-btn_next.png.
        File out = new File(folder, String.format("%03d-%s-%s.png", ++pictures, context.getClass().getSimpleName(), name));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
