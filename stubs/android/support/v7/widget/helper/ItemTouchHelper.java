// Stand-in for recyclerview-v7 (not served): android.support.v7.widget.helper.ItemTouchHelper,
// written from the alert rules screen (AlertRulesActivity, RuleSwipeCallback,
// DragStartTouchListener). startDrag picks a row up under the finger, which then carries it up or
// down; when the row's middle passes the middle of its neighbour, the callback's onMove swaps
// them. A row that the finger moves sideways past the touch slop is swiped: let go beyond half
// the list's width, or flung that way, it slides out and the callback's onSwiped removes it;
// otherwise it slides back. A row that comes to rest in the list goes to the callback's clearView.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper {

    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;

    /** How long a let-go row takes to slide to its place (ms). */
    private static final int SETTLE_MS = 200;

    private final SimpleCallback callback;
    private RecyclerView list;
    private int touchSlop;
    private float flingVelocity;
    private float lift;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastY;
    /** The row the finger holds, and whether it is dragged (else swiped). */
    private RecyclerView.ViewHolder held;
    private boolean dragging;
    /** The held row's top in the list when the finger took it. */
    private int heldTop;

    /** Keeps a dragged row under the finger when a swap has laid the list out anew. */
    private final View.OnLayoutChangeListener keepUnderFinger = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            v.setTranslationY(heldTop + lastY - downY - top);
        }
    };

    public ItemTouchHelper(SimpleCallback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        list = recyclerView;
        // A null list throws here, unlike recyclerview, where null detaches the helper. A second
        // call adds another listener and keeps the first.
        float density = recyclerView.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        flingVelocity = 500 * density;
        lift = 6 * density;
        recyclerView.addOnItemTouchListener(new Follower());
    }

    /** Picks the holder's row up for dragging with the finger that is down now. */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if ((callback.dragDirs & (UP | DOWN)) != 0 && viewHolder.itemView.getParent() == list) {
            pickUp(viewHolder, true);
        }
    }

    private void pickUp(RecyclerView.ViewHolder holder, boolean drag) {
        held = holder;
        dragging = drag;
        View row = holder.itemView;
        row.animate().cancel();
        heldTop = row.getTop();
        if (drag) {
            row.setTranslationZ(lift);
            row.addOnLayoutChangeListener(keepUnderFinger);
        }
        if (list.getParent() != null) {
            list.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Takes the row under the finger for a swipe once the finger has gone sideways far enough. */
    private void swipeIfSideways(MotionEvent e) {
        float dx = e.getX() - downX;
        if (list.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(e.getY() - downY)
                || (callback.swipeDirs & (dx < 0 ? LEFT : RIGHT)) == 0) {
            return;
        }
        View row = list.findChildViewUnder(downX, downY);
        if (row != null) {
            pickUp(list.getChildViewHolder(row), false);
        }
    }

    /** Moves the held row with the finger. */
    private void follow(MotionEvent e) {
        View row = held.itemView;
        lastY = e.getY();
        if (dragging) {
            row.setTranslationY(heldTop + lastY - downY - row.getTop());
            swapIfPassed(row);
        } else {
            float dx = e.getX() - downX;
            if ((callback.swipeDirs & LEFT) == 0) {
                dx = Math.max(0, dx);
            }
            if ((callback.swipeDirs & RIGHT) == 0) {
                dx = Math.min(0, dx);
            }
            row.setTranslationX(dx);
        }
    }

    /** Asks the callback to swap the dragged row with the neighbour whose middle it has passed. */
    private void swapIfPassed(View row) {
        if (list.isLayoutRequested()) {
            // the last swap is not laid out yet
            return;
        }
        boolean goingDown = row.getTranslationY() > 0;
        // Unlike recyclerview's helper, this stub never scrolls the list while a row is dragged at
        // its edge.
        View neighbour = list.getChildAt(list.indexOfChild(row) + (goingDown ? 1 : -1));
        if (neighbour == null) {
            return;
        }
        float middle = row.getTop() + row.getTranslationY() + row.getHeight() / 2f;
        float neighbourMiddle = (neighbour.getTop() + neighbour.getBottom()) / 2f;
        if (goingDown ? middle > neighbourMiddle : middle < neighbourMiddle) {
            // The result is ignored and no onMoved follows, unlike in recyclerview.
            callback.onMove(list, held, list.getChildViewHolder(neighbour));
        }
    }

    /** The finger has let the row go: it slides out (swiped) or to its place in the list. */
    private void letGo(boolean lifted) {
        final RecyclerView.ViewHolder holder = held;
        View row = holder.itemView;
        held = null;
        row.removeOnLayoutChangeListener(keepUnderFinger);
        int way = 0;
        float dx = row.getTranslationX();
        if (!dragging && lifted && dx != 0) {
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getXVelocity();
            boolean flung = Math.abs(velocity) > flingVelocity && (velocity < 0) == (dx < 0);
            if (Math.abs(dx) > list.getWidth() / 2f || flung) {
                way = dx < 0 ? LEFT : RIGHT;
            }
        }
        final int swiped = way;
        row.animate().translationX(swiped == LEFT ? -list.getWidth() : swiped == RIGHT ? list.getWidth() : 0)
                .translationY(0).setDuration(SETTLE_MS).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (swiped == 0) {
                            callback.clearView(list, holder);
                        } else if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            callback.onSwiped(holder, swiped);
                        }
                    }
                });
    }

    /** Sees the list's touches first; takes the gesture while it holds a row. */
    private class Follower implements RecyclerView.OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            track(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (held == null) {
                        swipeIfSideways(e);
                    }
                    if (held != null) {
                        follow(e);
                    }
                    break;
                default:
                    end(e);
                    break;
            }
            return held != null;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            track(e);
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                if (held != null) {
                    follow(e);
                }
            } else {
                end(e);
            }
        }

        /**
         * Empty here. Recyclerview's helper lets go of the held row when a child disallows
         * intercepting.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private void track(MotionEvent e) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }

        /** On the finger's lift or a cancel, lets the row go and forgets the finger. */
        private void end(MotionEvent e) {
            int action = e.getActionMasked();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                return;
            }
            if (held != null) {
                letGo(action == MotionEvent.ACTION_UP);
            }
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Says in which directions the rows may be dragged and swiped, and hears the moves and swipes.
     */
    public abstract static class SimpleCallback {
        final int dragDirs;
        final int swipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            this.dragDirs = dragDirs;
            this.swipeDirs = swipeDirs;
        }

        /** The dragged row is over the target's place; returns whether their items swapped. */
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        /** The row was swiped out in that direction (LEFT or RIGHT). */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /** Only startDrag starts a drag here; a long press does not. */
        public boolean isLongPressDragEnabled() {
            // Recyclerview's Callback returns true by default. Here it is false, and this stub
            // never reads it.
            return false;
        }

        /** The row is at rest again: it goes back to its place, level with the others. */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View row = viewHolder.itemView;
            row.setTranslationX(0);
            row.setTranslationY(0);
            row.setTranslationZ(0);
        }
    }
}
