/*
 * Lists the rules of one widget and sends the chosen or new rule to RuleActivity for editing. The
 * widget id comes from the launching intent. ruleIndex is set before openRuleEditor and read again
 * in onActivityResult, which appends the returned rule or replaces the edited one. It must
 * therefore not change while the editor is open. Rules are written back through
 * RuleOptions.saveRules each time the activity pauses.
 */
package raltafen.fineweather.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import raltafen.fineweather.widget.base.CommonExtras;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.rules.Rule;
import raltafen.fineweather.widget.rules.RuleOptions;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class RulesListActivity extends SherlockListActivity {

	RulesAdapter adapter;
	Settings settings;

	/**
	 * Labels for the actions dialog, loaded from resources in onCreate; being static, they are
	 * shared by every instance.
	 */
	private static String[] actionTypes;

	private int widgetId;
	/**
	 * -1 marks a new rule; any other value is the position in adapter.rules of the rule being
	 * edited.
	 */
	protected int ruleIndex;
	
	private void closeActivity() {
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		finish();
	}

	/**
	 * Sends the widget id, the action, the rule and the whole rule list to the editor. It starts
	 * the editor with request code 1, which onActivityResult matches.
	 */
	final void openRuleEditor(RulesListActivity$Actions action) {
	
		Intent callRuleEditor = new Intent(this, RuleActivity.class);
		Rule r = null;
		// With -1 a fresh Rule bound to this widget is sent; otherwise the existing rule at
		// ruleIndex is sent.
		if (ruleIndex == -1) {
			Settings.getInstance(this).getTemps();
			r = new Rule(widgetId);
			 FlurryAgent.logEvent("Create_new_rule");
		} else {
			r = (Rule) adapter.rules.get(ruleIndex);
			 FlurryAgent.logEvent("Edit_rule");
		}
		callRuleEditor.putExtra(CommonExtras.WidgetId.value, widgetId);
		callRuleEditor.putExtra(CommonExtras.Action.value, action);
		callRuleEditor.putExtra(CommonExtras.Rule.value, r);
		// The cast only succeeds if adapter.rules is an ArrayList at runtime; otherwise it throws
		// ClassCastException.
		callRuleEditor.putExtra(CommonExtras.RulesList.value, (ArrayList<Rule>)adapter.rules);
		startActivityForResult(callRuleEditor, 1);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// The editor returns the rule in the same Rule extra. With ruleIndex -1 it is
				// appended; with ruleIndex 2 it overwrites the third entry.
				Rule returnRule = (Rule)data.getSerializableExtra(CommonExtras.Rule.value);
				if (ruleIndex == -1)
					adapter.rules.add(returnRule);
				else {
					adapter.rules.set(ruleIndex, returnRule);
				}

				// Without this call the list would keep showing the old rows.
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Crashlytics.start(this);
		FlurryAgent.logEvent("RulesListActivity");
		
		actionTypes = getResources().getStringArray(R.array.actions_type);
		// Falls back to widget id 0 when the intent has no id.
		widgetId = getIntent().getIntExtra(CommonExtras.WidgetId.value, 0);
		adapter = new RulesAdapter(this, widgetId);
		setListAdapter(adapter);

		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		getListView().setClickable(true);
		getListView().setOnItemClickListener(new RulesItemClickListener(this));
		getListView().setOnItemLongClickListener(new RulesItemLongClickListener(this));
		settings = Settings.getInstance(this);
		settings.getTemps();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		AlertDialog adb = null;

		switch (id) {
		// Id 0 builds the actions dialog from actionTypes; any other id returns null, so no dialog
		// is shown.
		case 0:
			adb = new AlertDialog.Builder(RulesListActivity.this).setTitle(getApplicationContext().getString(R.string.select_actions_)).setItems(
					actionTypes, new ActionsDialogListener(this)).create();
			break;
		default:
			break;
		}
		return adb;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflate = getSupportMenuInflater();
		inflate.inflate(R.menu.menu_rules, menu);
		
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			closeActivity();
			return true;
		// -1 is set first so that both openRuleEditor and the later result treat the rule as new.
		case R.id.m_add_rule:
			ruleIndex = -1;
			openRuleEditor(RulesListActivity$Actions.NEW);
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	
		// Saving on every pause keeps results from the editor even if the activity is destroyed
		// afterwards.
		RuleOptions.saveRules(adapter.rules, this.getApplicationContext());
	}

	   @Override
	    protected void onStart()
	    {
	        super.onStart();
	        // Общее количество сессий
	        FlurryAgent.onStartSession( this, "YOUR_FLURRY_API_KEY" );
	    }

	    @Override
	    protected void onStop()
	    {
	        super.onStop();
	        // Closes the analytics session opened in onStart, so each start/stop pair counts as
	        // one session.
	        FlurryAgent.onEndSession( this );
	    }
}
