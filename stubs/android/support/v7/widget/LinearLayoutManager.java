// Stand-in for recyclerview-v7 (not served): android.support.v7.widget.LinearLayoutManager, which
// lays the items out one under another (the app's lists are all vertical).
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike recyclerview's LinearLayoutManager, this one has no orientation setting and ignores its
 * context. Items always stack vertically, and layoutItems measures and places every item in one
 * pass, where the real one lays out only the items in view.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** Items side by side in one row. */
    int spanCount() {
        return 1;
    }

    /** An item's width: its own, within the cell (any width when the cell has none, -1). */
    private static int widthSpec(int cell, int margins, int width) {
        if (width >= 0) {
            return View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        if (cell < 0) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - margins),
                width == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private static int heightSpec(int height) {
        return height >= 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    void layoutItems(RecyclerView rv, int itemCount, int width) {
        int span = spanCount();
        int cell = width >= 0 ? width / span : -1;
        int widest = 0;
        for (int i = 0; i < itemCount; i++) {
            View v = rv.itemViewAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int margins = lp.leftMargin + lp.rightMargin;
            v.measure(widthSpec(cell, margins, lp.width), heightSpec(lp.height));
            widest = Math.max(widest, v.getMeasuredWidth() + margins);
        }
        int cellWidth = cell >= 0 ? cell : widest;
        int top = 0;
        for (int rowStart = 0; rowStart < itemCount; rowStart += span) {
            int rowEnd = Math.min(itemCount, rowStart + span);
            int rowHeight = 0;
            for (int i = rowStart; i < rowEnd; i++) {
                View v = rv.itemViewAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                rowHeight = Math.max(rowHeight, v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            for (int i = rowStart; i < rowEnd; i++) {
                View v = rv.itemViewAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                int margins = lp.topMargin + lp.bottomMargin;
                if (span > 1 && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // a grid item that fills its row takes the row's height
                    v.measure(widthSpec(cell, lp.leftMargin + lp.rightMargin, lp.width),
                            View.MeasureSpec.makeMeasureSpec(Math.max(0, rowHeight - margins), View.MeasureSpec.EXACTLY));
                }
                lp.mSlotLeft = (i - rowStart) * cellWidth;
                lp.mSlotTop = top;
                lp.mSlotHeight = span > 1 ? rowHeight : v.getMeasuredHeight() + margins;
            }
            top += rowHeight;
        }
        rv.mContentHeight = top;
        rv.mContentWidth = span > 1 && width >= 0 ? width : (span > 1 ? cellWidth * span : widest);
    }
}
