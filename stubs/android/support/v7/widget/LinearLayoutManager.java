// Stand-in for recyclerview-v7 (not served): android.support.v7.widget.LinearLayoutManager, which
// lays the items out one after another, vertically (the default) or horizontally.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mOrientation;
    private final boolean mReverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        mReverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        if (orientation != mOrientation) {
            mOrientation = orientation;
            if (mRecyclerView != null) {
                mRecyclerView.requestLayout();
            }
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /** Items across the scroll direction in one row. */
    int spanCount() {
        return 1;
    }

    private static int crossSpec(int cell, int insets, int dimension) {
        if (dimension >= 0) {
            return View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY);
        }
        if (cell < 0) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        int size = Math.max(0, cell - insets);
        return View.MeasureSpec.makeMeasureSpec(size, dimension == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private static int mainSpec(int dimension) {
        return dimension >= 0 ? View.MeasureSpec.makeMeasureSpec(dimension, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static int insetsAcross(RecyclerView.LayoutParams lp, boolean vertical) {
        Rect d = lp.mDecorInsets;
        return vertical ? d.left + d.right + lp.leftMargin + lp.rightMargin
                : d.top + d.bottom + lp.topMargin + lp.bottomMargin;
    }

    private static int insetsAlong(RecyclerView.LayoutParams lp, boolean vertical) {
        return insetsAcross(lp, !vertical);
    }

    @Override
    void layoutItems(RecyclerView rv, int itemCount, int crossAvail, int viewportMain) {
        boolean vertical = mOrientation == VERTICAL;
        int span = spanCount();
        int cell = crossAvail >= 0 ? crossAvail / span : -1;
        int maxCellCross = 0;
        for (int i = 0; i < itemCount; i++) {
            View v = rv.itemViewAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int across = insetsAcross(lp, vertical);
            if (vertical) {
                v.measure(crossSpec(cell, across, lp.width), mainSpec(lp.height));
                maxCellCross = Math.max(maxCellCross, v.getMeasuredWidth() + across);
            } else {
                v.measure(mainSpec(lp.width), crossSpec(cell, across, lp.height));
                maxCellCross = Math.max(maxCellCross, v.getMeasuredHeight() + across);
            }
        }
        int cellCross = cell >= 0 ? cell : maxCellCross;
        int main = 0;
        int contentCross = 0;
        for (int rowStart = 0; rowStart < itemCount; rowStart += span) {
            int rowEnd = Math.min(itemCount, rowStart + span);
            int rowMain = 0;
            for (int i = rowStart; i < rowEnd; i++) {
                View v = rv.itemViewAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                int along = (vertical ? v.getMeasuredHeight() : v.getMeasuredWidth()) + insetsAlong(lp, vertical);
                rowMain = Math.max(rowMain, along);
            }
            for (int i = rowStart; i < rowEnd; i++) {
                View v = rv.itemViewAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
                int across = insetsAcross(lp, vertical);
                int along = insetsAlong(lp, vertical);
                if (span > 1 && (vertical ? lp.height : lp.width) == ViewGroup.LayoutParams.MATCH_PARENT) {
                    int exact = View.MeasureSpec.makeMeasureSpec(Math.max(0, rowMain - along), View.MeasureSpec.EXACTLY);
                    if (vertical) {
                        v.measure(crossSpec(cell, across, lp.width), exact);
                    } else {
                        v.measure(exact, crossSpec(cell, across, lp.height));
                    }
                }
                int crossSize = (vertical ? v.getMeasuredWidth() : v.getMeasuredHeight()) + across;
                int mainSize = (vertical ? v.getMeasuredHeight() : v.getMeasuredWidth()) + along;
                int crossStart = span > 1 ? (i - rowStart) * cellCross : 0;
                int slotCross = span > 1 ? cellCross : crossSize;
                int slotMain = span > 1 ? rowMain : mainSize;
                if (vertical) {
                    lp.mSlotLeft = crossStart;
                    lp.mSlotTop = main;
                    lp.mSlotWidth = slotCross;
                    lp.mSlotHeight = slotMain;
                } else {
                    lp.mSlotLeft = main;
                    lp.mSlotTop = crossStart;
                    lp.mSlotWidth = slotMain;
                    lp.mSlotHeight = slotCross;
                }
                contentCross = Math.max(contentCross, crossStart + crossSize);
            }
            main += rowMain;
        }
        if (mReverseLayout) {
            int extent = Math.max(main, viewportMain);
            for (int i = 0; i < itemCount; i++) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) rv.itemViewAt(i).getLayoutParams();
                if (vertical) {
                    lp.mSlotTop = extent - lp.mSlotTop - lp.mSlotHeight;
                } else {
                    lp.mSlotLeft = extent - lp.mSlotLeft - lp.mSlotWidth;
                }
            }
        }
        rv.mContentMain = main;
        rv.mContentCross = span > 1 && crossAvail >= 0 ? crossAvail : contentCross;
        mLaidOutViewport = viewportMain;
    }
}
