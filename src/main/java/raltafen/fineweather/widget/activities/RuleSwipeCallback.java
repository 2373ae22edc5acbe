package raltafen.fineweather.widget.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.AlertRule;

import com.rey.material.widget.SnackBar;

/**
 * Rows are dragged up and down by their handle and the new order is saved as the rules'
 * priorities; a row swiped sideways becomes the activity's pendingRule, which is deleted for good
 * once the undo bar is gone without its action being tapped.
 */
class RuleSwipeCallback extends ItemTouchHelper.SimpleCallback implements SnackBar.OnActionClickListener,
        SnackBar.OnStateChangeListener {
    final AlertRulesActivity activity;
    final AlertRulesActivity$AlertsAdapter adapter;
    private SnackBar undoBar;
    private int pendingPosition;

    RuleSwipeCallback(AlertRulesActivity activity, AlertRulesActivity$AlertsAdapter adapter) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * Drags start from the handle (DragStartTouchListener) only.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells the touch helper the move happened, so the drag goes on from the
        // new place.
        adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Priorities are saved once the row is released, not on every step of a drag.
        savePriorities();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // A rule still waiting for its undo is deleted before the next one takes its place.
        if (undoBar != null) {
            undoBar.dismiss();
        }
        // Runs before the new pendingRule is set, so the previous rule is not dropped without
        // being deleted.
        activity.deletePendingRule();
        pendingPosition = viewHolder.getAdapterPosition();
        // The rule leaves the list here but stays in the database until the undo bar is gone.
        activity.pendingRule = adapter.items.remove(pendingPosition);
        adapter.notifyItemRemoved(pendingPosition);
        // Saved at once, so the remaining rules close the gap in priorities.
        savePriorities();
        undoBar = SnackBar.make(activity).applyStyle(com.rey.material.R.style.Material_Widget_SnackBar_Mobile)
                .text(R.string.alert_rule_deleted).actionText(R.string.alert_rule_undo).duration(3500)
                .actionClickListener(this).stateChangeListener(this);
        undoBar.show(activity);
    }

    @Override
    public void onActionClick(SnackBar snackBar, int actionId) {
        // A click from an older bar is ignored; only the current rule is restored, at its old
        // position.
        if (snackBar == undoBar && activity.pendingRule != null) {
            adapter.items.add(pendingPosition, activity.pendingRule);
            activity.pendingRule = null;
            adapter.notifyItemInserted(pendingPosition);
            savePriorities();
        }
    }

    @Override
    public void onStateChange(SnackBar snackBar, int oldState, int newState) {
        if (snackBar == undoBar && newState == SnackBar.STATE_DISMISSED) {
            activity.deletePendingRule();
            // Cleared after deleting, so an undo can no longer bring back the deleted rule.
            activity.pendingRule = null;
            undoBar = null;
        }
    }

    /**
     * Each rule's priority becomes its place in the list; the rows are rebound afterwards through
     * the activity's handler.
     */
    private void savePriorities() {
        for (int i = 0; i < adapter.items.size(); i++) {
            AlertRule rule = adapter.items.get(i);
            // Only rules whose place changed are written. Moving row 2 to row 0 in A,B,C,D saves
            // C, A and B; D keeps priority 3.
            if (rule.priority != i) {
                rule.priority = i;
                rule.save();
            }
        }
        // Posted rather than rebinding here, as this can run while the touch helper lays out the
        // list.
        activity.handler.sendEmptyMessage(0);
    }
}
