/* Stand-in for AndroidX AppCompat's ActionBar: hands each call on to the activity's framework action bar. */
package androidx.appcompat.app;

/**
 * Concrete here, unlike the library's abstract ActionBar; each call goes to the framework bar.
 */
public class ActionBar {
    final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        mBar.setDisplayShowHomeEnabled(showHome);
    }

    public CharSequence getTitle() {
        return mBar.getTitle();
    }

    public void setTitle(CharSequence title) {
        mBar.setTitle(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        mBar.setSubtitle(subtitle);
    }

    public boolean isShowing() {
        return mBar.isShowing();
    }

    public void show() {
        mBar.show();
    }

    public void hide() {
        mBar.hide();
    }
}
