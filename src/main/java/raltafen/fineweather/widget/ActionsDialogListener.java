package raltafen.fineweather.widget;

import android.content.DialogInterface;

/**
 * Runs the picked action on the long-pressed rule; the actions_type items follow the order of
 * RulesListActivity$Actions.
 */
class ActionsDialogListener implements DialogInterface.OnClickListener {
    final RulesListActivity activity;

    ActionsDialogListener(RulesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The tapped item's position indexes the enum directly, so actions_type and
        // RulesListActivity$Actions must keep one order.
        RulesListActivity$Actions action = RulesListActivity$Actions.values()[which];
        if (action == RulesListActivity$Actions.DELETE) {
            // Only the shown list changes here; the stored rules change when the screen saves the
            // list back.
            activity.adapter.rules.remove(activity.ruleIndex);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.openRuleEditor(action);
        }
    }
}
