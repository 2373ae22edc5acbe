/*
 * Remembers the tapped row as the current rule index before opening the editor in edit mode; row
 * positions match the adapter's rule indexes.
 */
package raltafen.fineweather.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped rule opens in the rule editor.
 */
class RulesItemClickListener implements AdapterView.OnItemClickListener {
    final RulesListActivity activity;

    RulesItemClickListener(RulesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Must be set before the editor opens, since the editor is opened for the rule at this
        // index.
        activity.ruleIndex = position;
        activity.openRuleEditor(RulesListActivity$Actions.EDIT);
    }
}
