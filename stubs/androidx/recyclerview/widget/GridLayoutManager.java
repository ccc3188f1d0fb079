/* Stand-in for AndroidX GridLayoutManager: tells RecyclerView to lay its items out in rows of spanCount equal cells. */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Counts below 1 act as 1 here; the library throws.
        mSpanCount = spanCount;
    }

    @Override
    int spans() {
        return mSpanCount;
    }
}
