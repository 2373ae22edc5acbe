/*
 * Lets a row's handle start a drag through the activity's ItemTouchHelper, because
 * RuleSwipeCallback turns long-press dragging off.
 */
package raltafen.fineweather.widget.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Starts dragging the row as soon as its handle is touched.
 */
class DragStartTouchListener implements View.OnTouchListener {
    final AlertRulesActivity$AlertsAdapter$ViewHolder holder;
    final AlertRulesActivity$AlertsAdapter adapter;

    DragStartTouchListener(AlertRulesActivity$AlertsAdapter$ViewHolder holder, AlertRulesActivity$AlertsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the touch-down starts the drag; move and up events pass through.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.activity.itemTouchHelper.startDrag(holder);
        }
        // Returning false leaves the event unconsumed, so other touch handling still receives it.
        return false;
    }
}
