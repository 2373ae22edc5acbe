/*
 * Resizes the config activity's view pager by vertical drag. While the activity's isResizing flag
 * is set (ConfigTouchDownListener sets it on a down touch), each ACTION_MOVE changes the pager's
 * layout height by the change in Y since the last event. ACTION_UP or ACTION_CANCEL clears both
 * the flag and the stored Y.
 */
package raltafen.fineweather.widget.activities;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ConfigPagerResizeListener implements View.OnTouchListener {
    final ConfigWidgetActivity activity;

    ConfigPagerResizeListener(ConfigWidgetActivity cwa) {
        activity = cwa;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        final float curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (activity.isResizing) {
                    float diff = curY - activity.lastTouchY;
                    // A stored Y of 0 means no move has been seen since the last reset, so the
                    // first move only records its position; a move whose real Y is exactly 0 is
                    // treated the same way.
                    if (activity.lastTouchY == 0) {
                        activity.lastTouchY = curY;
                    } else {
                        ViewGroup.LayoutParams lp = activity.viewPager.getLayoutParams();
                        // Dragging down raises Y and shrinks the pager: moving from Y 100 to 130
                        // gives a diff of 30, so a height of 400 becomes 370.
                        lp.height -= diff;
                        activity.viewPager.setLayoutParams(lp);
                        activity.viewPager.requestLayout();
                        activity.lastTouchY = curY;
                    }
                    result = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event lets this view receive the move and up events that
                // follow.
                result = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.isResizing = false;
                activity.lastTouchY = 0;
                result = true;
                break;
        }
        return result;
    }
}
