/* Stand-in for baoyz ActionSheet: a framework AlertDialog at the bottom of the screen listing the buttons (a plain class: callers only read its tag). */
package com.baoyz.actionsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

/**
 * Shows the buttons in a framework AlertDialog aligned to the bottom of the screen and reports
 * clicks and dismissal to the listener; isCancel is false only after a button from the list was
 * picked.
 */
public class ActionSheet {
    private final String tag;
    private boolean cancelled = true;

    private ActionSheet(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The FragmentManager is ignored, whereas the baoyz sheet is a Fragment added through it.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final Context context;
        private String cancelButtonTitle;
        private String[] otherButtonTitles = new String[0];
        private String tag;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(tag);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setItems(otherButtonTitles, (d, which) -> {
                        sheet.cancelled = false;
                        if (listener != null) {
                            listener.onOtherButtonClick(sheet, which);
                        }
                    })
                    .setNegativeButton(cancelButtonTitle, null)
                    .setOnDismissListener(d -> {
                        if (listener != null) {
                            listener.onDismiss(sheet, sheet.cancelled);
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            return sheet;
        }
    }
}
