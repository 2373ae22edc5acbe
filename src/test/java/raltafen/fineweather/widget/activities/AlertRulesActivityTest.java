/*
 * Drives AlertRulesActivity under Robolectric against its database: rules are added through the
 * add dialog, reordered by dragging a row's handle, swiped away with an undo bar, and tested from
 * the menu. Touches go to the RecyclerView as MotionEvents, and the main looper is idled after
 * each one so the item touch handling and its animations run as they would on a device.
 */
package raltafen.fineweather.widget.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static raltafen.fineweather.widget.TestSupport.await;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.dialogs.AddAlertRuleDialog;
import raltafen.fineweather.widget.models.AlertRule;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.settings.AppSettings;

import com.activeandroid.query.Select;
import com.rey.material.widget.SnackBar;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertRulesActivityTest {

    /**
     * The row is a child index among the laid-out rows, not an adapter position.
     */
    private static String rowText(RecyclerView list, int row, int viewId) {
        return ((TextView) list.getChildAt(row).findViewById(viewId)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same; the event is recycled after dispatch, and the
        // looper is idled so each step's posted work runs before the next step.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** A finger from (x, y) to (x + dx, y + dy) in steps, then lifted and the animations run. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of a tenth each: with dy of 1.5 row heights, each step moves 0.15 of a row.
        for (int i = 1; i <= 10; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Stores a temperature-change rule directly, bypassing the dialog; the list is ordered by
     * priority.
     */
    private static AlertRule saveRule(int priority, int deltaTempC) {
        AlertRule rule = new AlertRule();
        rule.type = Constants.ALERT_TEMPERATURE_CHANGE;
        rule.priority = priority;
        rule.deltaTempC = deltaTempC;
        rule.save();
        return rule;
    }

    /** Opens the add dialog from the menu and fills in a temperature rule for tomorrow. */
    private static View addTemperatureRule(AlertRulesActivity activity, String value) {
        // The menu's add item opens AddAlertRuleDialog under the tag "add_alert".
        shadowOf(activity).clickMenuItem(R.id.action_add);
        ShadowLooper.idleMainLooper();
        View dialog = ((AddAlertRuleDialog) activity.getSupportFragmentManager().findFragmentByTag("add_alert")).getView();
        ((Spinner) dialog.findViewById(R.id.alert_dialog_spinner_day)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.alert_dialog_spinner_type)).setSelection(1);
        // Idled after the type is chosen, so the dialog switches to the temperature fields before
        // the value is typed.
        ShadowLooper.idleMainLooper();
        ((EditText) dialog.findViewById(R.id.temp_et)).setText(value);
        dialog.findViewById(R.id.buttonAdd).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void ruleAddedThroughTheDialogIsListed() {
        AlertRulesActivity activity = Robolectric.buildActivity(AlertRulesActivity.class).setup().get();
        View dialog = addTemperatureRule(activity, "5");
        // Type index 1 shows the temperature input and hides the condition input.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.temp_container).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.condition_container).getVisibility());

        AlertRule rule = new Select().from(AlertRule.class).executeSingle();
        // Day index 1 is stored as ALERT_DAY_NEXT.
        assertEquals(Constants.ALERT_DAY_NEXT, rule.day);
        assertEquals(5, rule.deltaTempC);
        // The Fahrenheit delta is a change, not a reading: 5 × 9 / 5 = 9, with no 32 added.
        assertEquals(9, rule.deltaTempF);
        RecyclerView list = activity.recyclerView;
        assertEquals(1, list.getChildCount());
        assertEquals("#1", rowText(list, 0, R.id.priority_txt));
        assertEquals(activity.getResources().getStringArray(R.array.alert_day_array)[1], rowText(list, 0, R.id.day_txt));
        assertEquals("5 C", rowText(list, 0, R.id.value_txt));

        addTemperatureRule(activity, "5");
        // Adding the same rule again is refused with a toast and stores nothing.
        assertEquals(activity.getString(R.string.duplicate), ShadowToast.getTextOfLatestToast());
        assertEquals(1, new Select().from(AlertRule.class).execute().size());
    }

    @Test
    public void rulesReorderedByTheHandleAndDeletedBySwipe() {
        AlertRule first = saveRule(0, 1);
        AlertRule second = saveRule(1, 2);
        saveRule(2, 3);
        AlertRulesActivity activity = Robolectric.buildActivity(AlertRulesActivity.class).setup().get();
        RecyclerView list = activity.recyclerView;
        assertEquals("1 C", rowText(list, 0, R.id.value_txt));

        // the first row dragged by its handle below the second
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.alert_move_handle);
        // Coordinates are in the list's frame, so the handle's centre is offset by the row's top;
        // the drag then goes 1.5 row heights down, past the second row.
        drag(list, handle.getLeft() + handle.getWidth() / 2f, row.getTop() + handle.getTop() + handle.getHeight() / 2f,
                0, row.getHeight() * 1.5f);
        // The new order is saved at once, with the two rules swapping priorities.
        assertEquals(1, ((AlertRule) AlertRule.load(AlertRule.class, first.getId())).priority);
        assertEquals(0, ((AlertRule) AlertRule.load(AlertRule.class, second.getId())).priority);
        assertEquals("2 C", rowText(list, 0, R.id.value_txt));
        // The moved rule now has priority 1 and shows "#2", so the label is the priority plus one.
        assertEquals("#2", rowText(list, 1, R.id.priority_txt));

        // the last row swiped away, then brought back with undo
        row = list.getChildAt(2);
        // A swipe, not a handle drag: from a third of the width, 0.6 of the width to the right.
        drag(list, row.getWidth() / 3f, row.getTop() + row.getHeight() / 2f, row.getWidth() * 0.6f, 0);
        // The row leaves the adapter at once.
        assertEquals(2, list.getAdapter().getItemCount());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The undo bar is added as the last child of the content view.
        SnackBar undoBar = (SnackBar) content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < undoBar.getChildCount(); i++) {
            // Its Button child is the undo action.
            if (undoBar.getChildAt(i) instanceof com.rey.material.widget.Button) {
                undoBar.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(3, list.getAdapter().getItemCount());

        // swiped again: deleted for good when the undo bar is gone
        row = list.getChildAt(2);
        // This time to the left, from a third of the width to −0.27 of it.
        drag(list, row.getWidth() / 3f, row.getTop() + row.getHeight() / 2f, -row.getWidth() * 0.6f, 0);
        // Deletion waits for the undo bar, so right after the swipe all three rules are still
        // stored.
        assertEquals(3, new Select().from(AlertRule.class).execute().size());
        // Five seconds of looper time let the bar close and the deletion run; the two rules left
        // keep their reordered priorities.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        List<AlertRule> rules = new Select().from(AlertRule.class).orderBy("priority ASC").execute();
        assertEquals(2, rules.size());
        assertEquals(second.getId(), rules.get(0).getId());
        assertEquals(first.getId(), rules.get(1).getId());
        // No swiped rule is left pending.
        assertTrue(activity.pendingRule == null);
    }

    private static void awaitToast(final String text) throws Exception {
        // The answer may come after background work, so the toast is waited for rather than read
        // at once.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void testRefusedWithoutLicenceThenWithoutPrimaryLocation() throws Exception {
        saveRule(0, 1);
        AlertRulesActivity activity = Robolectric.buildActivity(AlertRulesActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_test);
        // A rule is stored, but the test action is refused at the licence check first.
        awaitToast(activity.getString(R.string.alert_test_not_allowed));

        // Once AppSettings saves its cache, the same action gets past that refusal and stops at
        // the missing primary location instead.
        AppSettings.getInstance().saveCache();
        shadowOf(activity).clickMenuItem(R.id.action_test);
        awaitToast(activity.getString(R.string.alert_test_no_location));
    }
}
