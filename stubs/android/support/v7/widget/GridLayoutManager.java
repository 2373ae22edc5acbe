// Stand-in for recyclerview-v7 (not served): android.support.v7.widget.GridLayoutManager, which
// lays the items out in rows of spanCount equal cells.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Unchecked here; the library throws for a span count below 1.
        mSpanCount = spanCount;
    }

    @Override
    int spanCount() {
        return mSpanCount;
    }
}
