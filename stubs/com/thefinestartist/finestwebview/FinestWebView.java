/* Stand-in for FinestWebView: the Builder opens FinestWebViewActivity on a URL with the chosen colours and title. */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {
        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, FinestWebViewActivity.class);
        }

        public Builder toolbarColor(int color) {
            intent.putExtra(FinestWebViewActivity.TOOLBAR_COLOR, color);
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            intent.putExtra(FinestWebViewActivity.TITLE_COLOR, activity.getColor(colorRes));
            return this;
        }

        public Builder urlColorRes(int colorRes) {
            intent.putExtra(FinestWebViewActivity.URL_COLOR, activity.getColor(colorRes));
            return this;
        }

        public Builder statusBarColorRes(int colorRes) {
            intent.putExtra(FinestWebViewActivity.STATUS_BAR_COLOR, activity.getColor(colorRes));
            return this;
        }

        public Builder iconDefaultColorRes(int colorRes) {
            intent.putExtra(FinestWebViewActivity.ICON_COLOR, activity.getColor(colorRes));
            return this;
        }

        public Builder showIconMenu(boolean show) {
            intent.putExtra(FinestWebViewActivity.SHOW_MENU, show);
            return this;
        }

        public Builder showUrl(boolean show) {
            intent.putExtra(FinestWebViewActivity.SHOW_URL, show);
            return this;
        }

        public Builder titleDefault(String title) {
            intent.putExtra(FinestWebViewActivity.TITLE, title);
            return this;
        }

        public Builder backPressToClose(boolean close) {
            intent.putExtra(FinestWebViewActivity.BACK_TO_CLOSE, close);
            return this;
        }

        public void show(String url) {
            activity.startActivity(new Intent(intent).putExtra(FinestWebViewActivity.URL, url));
        }
    }
}
