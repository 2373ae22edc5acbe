/*
 * Marks the config activity as resizing on any down touch, which arms the drag handling in
 * ConfigPagerResizeListener.
 */
package raltafen.fineweather.widget.activities;

import android.view.MotionEvent;
import android.view.View;

class ConfigTouchDownListener implements View.OnTouchListener {
    final ConfigWidgetActivity activity;

    ConfigTouchDownListener(ConfigWidgetActivity cwa) {
        activity = cwa;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.isResizing = true;
                break;
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
