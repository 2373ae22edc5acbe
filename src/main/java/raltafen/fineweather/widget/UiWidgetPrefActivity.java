/*
 * Configuration screen for one widget, whose id comes from the WidgetId extra. onCreate asks
 * AppWidgetManager which provider owns the widget. Only BigClock_4_2_Widget gets the hour and
 * minute tap buttons and the presets button; for other widgets they are hidden. The option list is
 * an OptionListFragment that receives the widget id as its argument. Image picks go through
 * startCrop to CropActivity with request 101, and the returned file path is handed to whatever
 * pathListener has been set.
 */
package raltafen.fineweather.widget;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import raltafen.fineweather.widget.base.CommonExtras;
import raltafen.fineweather.widget.base.Settings;
import raltafen.fineweather.widget.dialogs.OptionsDialog;
import raltafen.fineweather.widget.fragments.options.OptionListFragment;

public class UiWidgetPrefActivity extends Activity {


    /**
     * moreExtras is merged after is_clock, so a key of the same name in it replaces that flag.
     */
    public final void startCrop(boolean isClock, Bundle moreExtras) {

        Intent i = new Intent(UiWidgetPrefActivity.this, CropActivity.class);
        i.putExtra("is_clock", isClock);
        i.putExtras(moreExtras);
        startActivityForResult(i, 101);

    }

    /**
     * Set by the code that wants the cropped file path; a crop result that arrives while this is
     * null is dropped.
     */
    public PathListener pathListener;
    int widgetId;

    OptionsDialog optionsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.widget_ui_constructor );

        // The id is -1 when the extra is missing.
        widgetId = getIntent().getIntExtra(CommonExtras.WidgetId.value, -1);

        boolean isClock = AppWidgetManager.getInstance(this).getAppWidgetInfo(widgetId).provider.getClassName().equals(BigClock_4_2_Widget.class.getName());

        findViewById(R.id.close).setOnClickListener(new CloseClickListener(UiWidgetPrefActivity.this));
        View hourClick = findViewById(R.id.button_hour_tap);
        View minuteClick = findViewById(R.id.button_minutes_tap);
        if (isClock) {
            hourClick.setOnClickListener(new HourTapListener(UiWidgetPrefActivity.this));
            minuteClick.setOnClickListener(new MinuteTapListener(UiWidgetPrefActivity.this));
        } else {
            hourClick.setVisibility(View.GONE);
            minuteClick.setVisibility(View.GONE);
        }

        Bundle formForOptionDialog = new Bundle();
        formForOptionDialog.putInt(CommonExtras.WidgetId.value, widgetId);

        OptionListFragment optionListFragment = new OptionListFragment();


        optionListFragment.setArguments(formForOptionDialog);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replacing under a fixed tag, rather than adding, keeps a single option list in the
        // container when onCreate runs again after recreation.
        ft.replace(R.id.option_container, optionListFragment , "optionListFragment");
        ft.commit();

        ((FineApp)getApplication()).getTracker(FineApp.TrackerName.GLOBAL_TRACKER);

        if (isClock) {
            // optionsFragment is set only for clock widgets and stays null otherwise.
            optionsFragment = optionListFragment;
            View presets = findViewById(R.id.ui_presets);
            presets.setVisibility(View.VISIBLE);
            presets.setOnClickListener(new PresetsClickListener(UiWidgetPrefActivity.this));

            // show the presets once on the first start
            if (!Settings.getInstance(UiWidgetPrefActivity.this).wasPresetsDialogShown()) {
                // performClick runs the presets listener at once. The commit above only schedules
                // the fragment transaction, so the option list may not be attached yet at this
                // point.
                presets.performClick();
                Settings.getInstance(UiWidgetPrefActivity.this).markPresetsDialogShown();
            }

        }
    }

    @Override
    protected void onPause() {
        // Every pause, including back, which finishes the activity, sends FORCE_UPDATE_ACTION so
        // the widgets redraw with the edited options.
        Intent force = new Intent(WidgetRefreshService.FORCE_UPDATE_ACTION).setClass(this, WidgetRefreshService.class);
        startService(force);

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default handling, which would first pop any
        // fragment back stack.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK && pathListener != null) {

                    String path = data.getStringExtra("path_to_file");

                    pathListener.onPathSelected(path);
                }
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

}
