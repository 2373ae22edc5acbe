/*
 * Stores the long-pressed row's position, where the actions dialog's listener reads it, then shows
 * the screen's dialog 0.
 */
package raltafen.fineweather.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long-pressed rule offers its actions (edit, delete).
 */
class RulesItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RulesListActivity activity;

    RulesItemLongClickListener(RulesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.ruleIndex = position;
        activity.showDialog(0);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
