package raltafen.fineweather.widget.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.adapters.ChooserPagerAdapter;
import raltafen.fineweather.widget.adapters.SummaryPagerAdapter;
import raltafen.fineweather.widget.dialogs.SelectPresetDialog;
import raltafen.fineweather.widget.jobs.WidgetUpdateJob;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;
import raltafen.fineweather.widget.widgetproviders.WidgetProviderBase;

import com.activeandroid.Model;
import com.rey.material.widget.TabPageIndicator;

/**
 * Customizes one widget (extra Constants.EXTRA_FN_WIDGET_ID): a live preview on top, the chooser pages below it
 * with a handle to resize them, and for the clock widget the presets. The choosers edit the
 * widget's config in place; each change is saved, previewed and pushed to the widget.
 */
public class ConfigWidgetActivity extends FragmentActivity {

    FNWidgetInfo widget;
    View relativeLayout;
    ViewGroup previewContainer;
    ViewPager viewPager;
    TabPageIndicator tabs;

    /**
     * Set by ConfigTouchDownListener on the handle; ConfigPagerResizeListener resizes while set.
     */
    boolean isResizing;
    float lastTouchY;

    private PresetCallback presetCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as -1; when no widget is found the screen just closes.
        widget = Model.load(FNWidgetInfo.class, getIntent().getLongExtra(Constants.EXTRA_FN_WIDGET_ID, -1));
        if (widget == null) {
            finish();
            return;
        }
        // Guarded like showPreview: a widget without weather yet has no holder to fill.
        if (widget.latestWeatherHolder != null) widget.latestWeatherHolder.initDataFromDb();

        setContentView(R.layout.activity_config_widget);
        relativeLayout = findViewById(R.id.config_layout);
        previewContainer = (ViewGroup) findViewById(R.id.widget_preview);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabs = (TabPageIndicator) findViewById(R.id.tabs);

        // Only the clock widget gets the chooser pages and the presets button; every other widget
        // gets the summary pages.
        boolean isClock = widget.widgetClass.equals(BigClock_4_2_Widget.class.getName());
        viewPager.setAdapter(isClock ? new ChooserPagerAdapter(getSupportFragmentManager())
                : new SummaryPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);

        // The handle only starts a resize; the layout's listener follows the finger, so it may
        // leave the handle while resizing.
        findViewById(R.id.resize_handle).setOnTouchListener(new ConfigTouchDownListener(this));
        relativeLayout.setOnTouchListener(new ConfigPagerResizeListener(this));

        View presetsBtn = findViewById(R.id.presets_btn);
        if (isClock) {
            presetsBtn.setOnClickListener(new ConfigPresetsClickListener(this));
        } else {
            presetsBtn.setVisibility(View.GONE);
        }

        showPreview();
    }

    /**
     * Hides the screen behind the full-screen preset dialog; ConfigPresetListener shows it again.
     */
    void showPresets() {
        // INVISIBLE rather than GONE, so the layout keeps its size while hidden.
        relativeLayout.setVisibility(View.INVISIBLE);
        SelectPresetDialog dialog = new SelectPresetDialog();
        dialog.setListener(new ConfigPresetListener(this, dialog));
        dialog.show(getSupportFragmentManager(), "presets");
    }

    public FNWidgetInfo getWidgetInfo() {
        return widget;
    }

    /**
     * The chooser that started the crop screen (request CODE_CLOCK_BG_IMAGE_IMPORT) gets the saved
     * image's path.
     */
    public void setPresetCallback(PresetCallback presetCallback) {
        this.presetCallback = presetCallback;
    }

    /**
     * Saves the edited config, redraws the preview and updates the widget on the home screen.
     */
    public void updatePreview() {
        widget.saveConfig();
        showPreview();
        FineApp.getInstance().getJobManager().addJobInBackground(new WidgetUpdateJob(widget));
    }

    /**
     * The preview is the widget's own views applied here; a widget without weather yet has none.
     */
    void showPreview() {
        if (widget.latestWeatherHolder == null) return;
        RemoteViews views = WidgetProviderBase.buildUpdateViews(widget);
        // Cleared first, or each redraw would add another preview beside the old one.
        previewContainer.removeAllViews();
        // apply inflates the RemoteViews into real views under this container.
        previewContainer.addView(views.apply(this, previewContainer));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop started for the clock background, with a chooser registered, gets
        // through; a cancel does nothing.
        if (requestCode == Constants.CODE_CLOCK_BG_IMAGE_IMPORT && resultCode == RESULT_OK && presetCallback != null) {
            presetCallback.onPresetSelected(data.getStringExtra(Constants.EXTRA_PATH_TO_FILE));
        }
    }
}
