/*
 * Each test first calls open, which binds widget 7 in the shadow AppWidgetManager and saves Oslo
 * with an FNWidgetInfo row for it. It then runs a weather update job against the rule's server
 * until the row holds weather, and only after that starts ConfigWidgetActivity for that row. A
 * test then opens a chooser tab with showPage, acts on its rows or dialogs, and checks two things:
 * the config read back from the database, and the view the shadow manager holds for widget 7.
 * Every wait on background work goes through await, because updates and lists fill asynchronously.
 */
package raltafen.fineweather.widget.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static raltafen.fineweather.widget.TestSupport.await;
import static raltafen.fineweather.widget.TestSupport.find;
import static raltafen.fineweather.widget.TestSupport.idle;
import static raltafen.fineweather.widget.TestSupport.saveLocation;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.TestSupport.StandInServerRule;
import raltafen.fineweather.widget.jobs.WeatherUpdateJobBuilder;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNLocation;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.SmallWidgetConfig;
import raltafen.fineweather.widget.util.DateUtils;
import raltafen.fineweather.widget.util.TextBitmapRenderer;
import raltafen.fineweather.widget.widgetproviders.BigClock_4_2_Widget;
import raltafen.fineweather.widget.widgetproviders.SmallWidgetResize;

import com.activeandroid.query.Select;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Customizing a placed widget that shows weather from the stand-in server: each chooser changes
 * the stored config and what the bound widget shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigWidgetActivityTest {

    /**
     * The app widget id used by both the shadow manager and the stored row; widgetView looks the
     * widget up by it.
     */
    private static final int WIDGET_ID = 7;

    @Rule
    public final StandInServerRule standIn = new StandInServerRule();
    /**
     * Robolectric's application for the running test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open, which each test must call first; row() reads the database by this row's id.
     */
    private FNWidgetInfo info;
    /**
     * Kept so a test can recreate the activity, after which the activity field must be taken from
     * it again.
     */
    private ActivityController<ConfigWidgetActivity> screen;
    private ConfigWidgetActivity activity;

    @Test
    public void importedFontBecomesTheClockFont() throws Exception {
        open(BigClock_4_2_Widget.class);
        View page = showPage(R.string.custom_clocks_font, 0);
        final ViewGroup fonts = (ViewGroup) page.findViewById(R.id.recycler_view);
        // The chooser starts with two rows, which appear asynchronously.
        await(() -> fonts.getChildCount() == 2);
        // a font file on the storage, where the file picker starts
        File font = new File(Environment.getExternalStorageDirectory(), "Light.ttf");
        // copy closes both streams.
        copy(app.getAssets().open("fonts/HelveticaLight.ttf"), new FileOutputStream(font));

        page.findViewById(R.id.import_font_btn).performClick();
        idle();
        // The file picker is a framework DialogFragment tagged "files", found through the
        // framework fragment manager rather than the support one.
        AlertDialog picker = (AlertDialog) ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("files")).getDialog();
        ListView files = (ListView) picker.findViewById(android.R.id.list);
        // after the root and parent folder rows
        assertEquals("Light.ttf", ((java.util.Map<?, ?>) files.getAdapter().getItem(2)).get("key"));
        // Position 2 and id 2 select the file row; the positive button then confirms it.
        files.performItemClick(files.getAdapter().getView(2, null, files), 2, 2);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The imported font arrives as a third row once it has been copied into the app's files.
        await(() -> fonts.getChildCount() == 3);
        fonts.getChildAt(2).performClick();

        String imported = new File(app.getFilesDir(), "typefaces/Light.ttf").getAbsolutePath();
        // The config keeps the absolute path of the copy under typefaces in the files directory.
        assertEquals(imported, clockConfig().clocksFont.textFont);
        final ImageView hour = (ImageView) widgetView(R.id.image_hour);
        await(() -> hour.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) hour.getDrawable()).getBitmap();
        // The widget's hour bitmap matches a rendering with the imported font and differs from one
        // with the bundled Roboto, so the font was applied.
        assertTrue(shown.sameAs(renderHour(imported)));
        assertFalse(shown.sameAs(renderHour("fonts/RobotoRegular.ttf")));
    }

    @Test
    public void clockBackgroundAndItsOpacity() throws Exception {
        open(BigClock_4_2_Widget.class);
        View page = showPage(R.string.custom_clocks_bg, 1);
        final ViewGroup bgs = (ViewGroup) page.findViewById(R.id.recycler_view);
        // The list holds the glass backgrounds, then three more rows; the common backgrounds
        // follow the glass ones in the order the asset folder lists them.
        final int glass = Constants.glassBgMap.size();
        await(() -> bgs.getChildCount() == glass + 3);
        int blue = Arrays.asList(app.getAssets().list("common_bgs")).indexOf("clock_blue.png");
        // For example, with g glass backgrounds and clock_blue.png third in common_bgs, row g + 2
        // is tapped.
        bgs.getChildAt(glass + blue).findViewById(R.id.container).performClick();

        page.findViewById(R.id.opacity_pick_btn).performClick();
        // dialogFragment idles first, so the opacity dialog is showing when it is looked up.
        AlertDialog dialog = (AlertDialog) dialogFragment("opacity").getDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(40);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        ClockWidgetConfig config = clockConfig();
        assertEquals("file:///android_asset/common_bgs/clock_blue.png", config.clocksBg.imagePath);
        assertEquals(40, config.clocksBg.opacity);
        final ImageView hourBg = (ImageView) widgetView(R.id.image_hour_bg);
        // An opacity of 40 per cent becomes image alpha 255 × 40 / 100 = 102; the alpha and the
        // loaded bitmap are both waited for.
        await(() -> hourBg.getImageAlpha() == 102 && hourBg.getDrawable() instanceof BitmapDrawable);
        Bitmap bg = ((BitmapDrawable) hourBg.getDrawable()).getBitmap();
        // The centre pixel of the shown bitmap must be the asset's own colour at that point.
        assertEquals(Color.parseColor("#1E88E5"), bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2));
    }

    @Test
    public void opacityDialogOutlivesARotation() throws Exception {
        open(BigClock_4_2_Widget.class);
        showPage(R.string.custom_clocks_bg, 1).findViewById(R.id.opacity_pick_btn).performClick();
        idle();
        // recreate destroys the activity and builds a new one, as a configuration change does; the
        // old instance is gone, so the field is refreshed.
        screen.recreate();
        activity = screen.get();
        ((AlertDialog) dialogFragment("opacity").getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The restored dialog still works: its OK button dismisses it and removes the fragment.
        assertNull(dialogFragment("opacity"));
    }

    @Test
    public void textSizeAndColourOfTheTemperature() throws Exception {
        open(SmallWidgetResize.class);
        View page = showPage(R.string.custom_text_sizes, 1);
        final ViewGroup rows = (ViewGroup) page.findViewById(R.id.recycler_view);
        // The first of the four rows is the one whose changes the temperature settings show.
        await(() -> rows.getChildCount() == 4);
        View temperature = rows.getChildAt(0);
        // Read before the tap, so the check can expect exactly one step more.
        int size = smallConfig().tempTxt.textSize;
        temperature.findViewById(R.id.text_larger).performClick();

        temperature.findViewById(R.id.text_color_clr).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Idled so the picker lays out and the square has a measured width to touch.
        idle();
        // the top right corner of the saturation-brightness square: full colour of the hue, red
        View square = picker.findViewById(R.id.ambilwarna_viewSatBri);
        long now = SystemClock.uptimeMillis();
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, square.getMeasuredWidth(), 0, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        SmallWidgetConfig config = smallConfig();
        // One tap of text_larger adds 1 to the stored size.
        assertEquals(size + 1, config.tempTxt.textSize);
        assertEquals(Color.RED, config.temperature.color);
        final TextView temp = (TextView) widgetView(R.id.temp);
        await(() -> temp.getCurrentTextColor() == Color.RED);
        // The size is stored in sp while the TextView reports pixels: if it were 14 at a
        // scaledDensity of 2, 15 × 2 = 30 would be expected.
        assertEquals((size + 1) * app.getResources().getDisplayMetrics().scaledDensity, temp.getTextSize(), 0.01);
    }

    @Test
    public void hiddenItemLeavesTheWidget() throws Exception {
        open(BigClock_4_2_Widget.class);
        // made before the text page beside it, which keeps the visibility rows' settings
        View page = showPage(R.string.custom_items_visibility, 4);
        final ViewGroup rows = (ViewGroup) page.findViewById(R.id.recycler_view);
        // All ten rows are bound before the taps.
        await(() -> rows.getChildCount() == 10);
        // the second row is the wind, the seventh the date
        rows.getChildAt(1).findViewById(R.id.vis_option).performClick();
        rows.getChildAt(6).findViewById(R.id.vis_option).performClick();

        // Each vis_option tap stored GONE for its item.
        assertEquals(View.GONE, clockConfig().wind.visibility);
        assertEquals(View.GONE, clockConfig().date.visibility);
        final View wind = widgetView(R.id.wind_value_container);
        // Only the wind is checked on the widget itself.
        await(() -> wind.getVisibility() == View.GONE);
    }

    @Test
    public void hourTapLaunchesTheChosenApp() throws Exception {
        // This activity exists in the test's package manager only once these calls register it
        // with a launcher filter, which makes it the single app the hour-tap chooser lists.
        ComponentName alarm = new ComponentName("com.example.alarm", "com.example.alarm.AlarmActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alarm);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alarm, launcher);
        open(BigClock_4_2_Widget.class);
        View page = showPage(R.string.custom_hour_tap, 5);
        final ViewGroup apps = (ViewGroup) page.findViewById(R.id.recycler_view);
        await(() -> apps.getChildCount() == 1);
        apps.getChildAt(0).performClick();

        // The config keeps only the chosen package name.
        assertEquals("com.example.alarm", clockConfig().hourTap);
        final View hour = widgetView(R.id.image_hour_container);
        // The hour container gets its click handler only once the update after the choice has run.
        await(hour::hasOnClickListeners);
        hour.performClick();
        idle();
        // The tap starts the launcher activity of the chosen package.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(alarm, started.getComponent());
    }

    @Test
    public void animationPaddingMovesTheFlipper() throws Exception {
        open(BigClock_4_2_Widget.class);
        View page = showPage(R.string.custom_animation_padding, 7);
        final ViewGroup rows = (ViewGroup) page.findViewById(R.id.recycler_view);
        await(() -> rows.getChildCount() == 2);
        // text_larger of the first row, which the config stores as the top padding.
        View top = rows.getChildAt(0).findViewById(R.id.text_larger);
        top.performClick();
        top.performClick();

        // Two taps leave the stored top padding at 8, and the flipper's top padding follows it.
        assertEquals(8, clockConfig().animPaddingTop);
        final View flipper = widgetView(R.id.flipper);
        await(() -> flipper.getPaddingTop() == 8);
    }

    @Test
    public void presetReplacesTheConfig() throws Exception {
        open(BigClock_4_2_Widget.class);
        activity.findViewById(R.id.presets_btn).performClick();
        // The config layout is hidden while the presets dialog is open and shown again once a
        // preset is chosen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.config_layout).getVisibility());
        final ViewGroup presets = (ViewGroup) dialogFragment("presets").getDialog().findViewById(R.id.recycler_view);
        await(() -> presets.getChildCount() == 3);
        presets.getChildAt(0).findViewById(R.id.container).performClick();
        idle();

        // The stored raw config equals the preset's JSON text, so the preset replaces the whole
        // config rather than merging into it.
        assertEquals(asset("clock_presets/1.json"), row().widgetConfigRaw);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.config_layout).getVisibility());
        // the preset's widget background opacity, 70%
        final ImageView under = (ImageView) widgetView(R.id.under_layer);
        // 70 per cent of 255 is 178.5, kept as 178.
        await(() -> under.getImageAlpha() == 178);
    }

    @Test
    public void importedBackgroundIsStoredAndSelected() throws Exception {
        open(SmallWidgetResize.class);
        View page = showPage(R.string.custom_widget_bg, 0);
        final ViewGroup bgs = (ViewGroup) page.findViewById(R.id.recycler_view);
        final int glass = Constants.glassBgMap.size();
        // glass + 3 rows before the import, and one more after it.
        await(() -> bgs.getChildCount() == glass + 3);
        page.findViewById(R.id.import_bg_btn).performClick();
        // Import starts CropActivity for a result; its intent is kept to build that activity here
        // and to hand the result back later.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;

        // the crop screen asks the system picker for an image: a photo in the gallery
        final CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        // A 400 × 300 magenta image, written as a PNG to the cache directory as if it were in the
        // gallery.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The picker's answer: the file's URI as the result data.
        shadowOf(crop).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> crop.applyButton.isEnabled());
        // 300 ms more of main-looper time lets any delayed work run before the apply tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        crop.findViewById(R.id.crop_apply_btn).performClick();
        // The crop screen finishes itself after saving.
        await(crop::isFinishing);

        Intent result = shadowOf(crop).getResultIntent();
        // The result carries the saved file as a URI string, and its path names the file.
        String path = result.getStringExtra("path_to_file");
        File saved = new File(Uri.parse(path).getPath());
        assertEquals(new File(app.getFilesDir(), "custom_bg_common_small"), saved.getParentFile());
        InputStream in = new FileInputStream(saved);
        Bitmap stored = BitmapFactory.decodeStream(in);
        in.close();
        // The saved image is 200 pixels wide, and its pixel at (100, 100) is still magenta.
        assertEquals(200, stored.getWidth());
        assertEquals(Color.MAGENTA, stored.getPixel(100, 100));

        // The crop result is delivered to the config screen under the same request intent it sent.
        shadowOf(activity).receiveResult(cropIntent, android.app.Activity.RESULT_OK, result);
        await(() -> bgs.getChildCount() == glass + 4);
        // The imported background is the last row, at index glass + 3.
        bgs.getChildAt(glass + 3).findViewById(R.id.container).performClick();
        assertEquals(path, smallConfig().background.imagePath);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void draggingTheHandleUpGrowsTheChoosers() throws Exception {
        open(SmallWidgetResize.class);
        View root = activity.findViewById(R.id.config_layout);
        View handle = activity.findViewById(R.id.resize_handle);
        View pager = activity.findViewById(R.id.view_pager);
        // The pager's height before the drag, in pixels.
        int height = pager.getHeight();
        float x = handle.getWidth() / 2f;
        float y = handle.getTop() + handle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Events enter at the config layout and reach the handle at that point.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y - 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y - 60, 0));

        // The pager grows by the distance between the two moves, 60 − 10 = 50 pixels, not by the
        // full 60 from the touch down.
        assertEquals(height + 50, pager.getLayoutParams().height);
    }

    /**
     * The provider is installed and id 7 bound, then the location and row are saved, and the
     * config screen opens only after the update job has stored weather in the row.
     */
    private void open(Class<?> provider) throws Exception {
        AppWidgetManager wm = AppWidgetManager.getInstance(app);
        AppWidgetProviderInfo providerInfo = new AppWidgetProviderInfo();
        providerInfo.provider = new ComponentName(app, provider);
        ShadowAppWidgetManager widgets = shadowOf(wm);
        widgets.addInstalledProvider(providerInfo);
        widgets.bindAppWidgetId(WIDGET_ID, providerInfo.provider);

        FNLocation oslo = saveLocation("Oslo", "Norway", "59.91", "10.75");
        info = new FNWidgetInfo();
        info.widgetId = WIDGET_ID;
        info.widgetClass = provider.getName();
        info.fnLocation = oslo;
        info.save();
        // The job fetches weather from the server the rule started and runs in the background.
        new WeatherUpdateJobBuilder().setWidgetInfoId(info.getId()).schedule();
        await(() -> row().latestWeatherHolder != null);

        // The extra is the database row id, not the widget id.
        Intent intent = new Intent(app, ConfigWidgetActivity.class).putExtra("fnWidgetId", info.getId());
        screen = Robolectric.buildActivity(ConfigWidgetActivity.class, intent).setup();
        activity = screen.get();
        idle();
    }

    /** Taps the tab with the title and returns the page at the position once it is laid out. */
    private View showPage(int title, final int position) throws Exception {
        // The tab is found by its visible title.
        View tab = find(activity.findViewById(R.id.tabs), activity.getString(title));
        assertNotNull(tab);
        tab.performClick();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // A one-element array so the lambda can store the match.
        final View[] page = new View[1];
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // Pager children are not kept in page order, so the page is the child whose left
                // edge is position × width; for example, position 4 in a 1080-pixel pager sits at
                // 4320. The width check keeps every child at left 0 from matching position 0
                // before layout.
                if (pager.getWidth() > 0 && child.getLeft() == position * pager.getWidth()) page[0] = child;
            }
            return page[0] != null;
        });
        return page[0];
    }

    private DialogFragment dialogFragment(String tag) {
        // Idling first lets pending fragment transactions commit; the result is null when no
        // fragment has the tag.
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private FNWidgetInfo row() {
        // Read fresh from the database each time, so it shows the latest save.
        return new Select().from(FNWidgetInfo.class).where("Id=?", info.getId()).executeSingle();
    }

    private ClockWidgetConfig clockConfig() {
        return (ClockWidgetConfig) row().getConfig();
    }

    private SmallWidgetConfig smallConfig() {
        return (SmallWidgetConfig) row().getConfig();
    }

    /** A view of the widget as the home screen shows it, once the update after the change ran. */
    private View widgetView(final int id) throws Exception {
        final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Waits until the shadow manager holds a view for the widget.
        await(() -> widgets.getViewFor(WIDGET_ID) != null);
        return widgets.getViewFor(WIDGET_ID).findViewById(id);
    }

    /** The hour as the clock widget draws it in black at size 80, the font chooser's defaults. */
    private Bitmap renderHour(String font) {
        Date now = new Date();
        // Uses the device's 24-hour setting to pick the hour format.
        String hour = DateFormat.is24HourFormat(app) ? DateUtils.formatHour24(now) : DateUtils.formatHour12(now);
        // The first bitmap of the pair the renderer returns is the hour.
        return TextBitmapRenderer.renderTextBitmaps(hour, DateUtils.formatMinute(now), Color.BLACK, 80, 0, font)[0];
    }

    private String asset(String path) throws Exception {
        InputStream in = app.getAssets().open(path);
        try {
            // The \A delimiter makes the whole stream one token, so the asset's full text comes
            // back.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, FileOutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        out.close();
    }
}
