/*
 * Renders the weather widgets' RemoteViews and handles their lifecycle broadcasts. Beyond calling
 * super and logging, the lifecycle callbacks do three things: they queue a WidgetUpdateJob, delete
 * stored FNWidgetInfo rows, or set the widget-enabled setting. The static builders do the drawing.
 * Each builder asks AppWidgetManager which provider class owns a widget id, and that class picks
 * the big clock layout or the small layout. buildUpdateViews runs every bind helper over the
 * widget's latest weather and config and then wires the tap intents; buildPartialUpdate reruns
 * only the clock and sunrise/sunset binders. Most bind helpers set their value first and then
 * apply optional config entries, skipping each one that is null.
 */
package raltafen.fineweather.widget.widgetproviders;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.util.DateUtils;
import raltafen.fineweather.widget.util.TextBitmapRenderer;
import raltafen.fineweather.widget.util.MoonPhase;
import raltafen.fineweather.widget.jobs.WidgetUpdateJob;
import raltafen.fineweather.widget.settings.AppSettings;
import raltafen.fineweather.widget.ui.graphics.BitmapCorners;
import raltafen.fineweather.widget.models.Conditions;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNWidgetInfo;
import raltafen.fineweather.widget.models.WeatherDayCondition;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.SmallWidgetConfig;
import raltafen.fineweather.widget.receivers.WidgetClickReceiver;

import com.activeandroid.query.Select;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WidgetProviderBase extends AppWidgetProvider {

    /**
     * Ten frame view ids, matched by index to weather.imgsWidgetIdsDay and imgsWidgetIdsNight in
     * bindSunriseSunset. Those arrays therefore need at least ten entries.
     */
    public static final int[] frameIds = new int[]{R.id.frame1, R.id.frame2, R.id.frame3, R.id.frame4,
            R.id.frame5, R.id.frame6, R.id.frame7, R.id.frame8, R.id.frame9, R.id.frame10};

    /**
     * Static, so one value is shared by every provider: each subclass constructor overwrites it,
     * and the static builders read whatever it holds when they run.
     */
    protected static String logTag = WidgetProviderBase.class.getSimpleName();
    Logger logger = LoggerFactory.getLogger(logTag);

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (FineApp.isDebuggable) logger.debug("onReceive");
    }

    /**
     * Builds no views here. It queues a WidgetUpdateJob on the app's job manager in the
     * background, and that job does the rendering.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (FineApp.isDebuggable) logger.debug("onUpdate");
        FineApp.getInstance().getJobManager().addJobInBackground(new WidgetUpdateJob());
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        if (FineApp.isDebuggable) logger.debug("onAppWidgetOptionsChanged");
    }

    /**
     * AppWidgetProvider calls this with the ids of widget instances the user removed. Each id is
     * used to drop the matching stored widget record.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // make sure that any deleted widgetId are deleted from the db as well.
        for(int i=0;i<appWidgetIds.length;i++){
            // The lookup goes by the widget_id column and returns at most one row (executeSingle).
            // An id with no stored record yields null and is skipped.
            int widgetId = appWidgetIds[i];
            FNWidgetInfo existingWidget = new Select().from(FNWidgetInfo.class).where("widget_id=?", widgetId).executeSingle();
            if(existingWidget != null) existingWidget.delete();
        }

        if (FineApp.isDebuggable) logger.debug("onDeleted");
    }

    /**
     * AppWidgetProvider calls onEnabled when the first instance of this provider is placed, and
     * onDisabled when its last instance is removed. The pair keeps the shared enabled flag in
     * AppSettings.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        if (FineApp.isDebuggable) logger.debug("onEnabled");

        AppSettings.getInstance().setWidgetEnabled(true);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        if (FineApp.isDebuggable) logger.debug("onDisabled");
        AppSettings.getInstance().setWidgetEnabled(false);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        if (FineApp.isDebuggable) logger.debug("onRestored");
    }

    /**
     * Builds the full view tree for one widget from its stored config and latest weather. The tree
     * holds location, temperature, condition, wind, sun time, background and update time; for the
     * big clock it also holds the clock, moon, rain, real-feel and tap shortcuts. The tap layer
     * opens details and, when auto-update is off, an update icon appears. latestWeatherHolder and
     * its ccWHour must be populated, since the binders read them without null checks.
     */
    public static RemoteViews buildUpdateViews(FNWidgetInfo fnWidgetInfo) {
        boolean isClockWidget = false;
        Logger logger = LoggerFactory.getLogger(logTag);
        if (FineApp.isDebuggable) logger.debug("fnWidgetId is " + fnWidgetInfo.getId());

        // The provider class registered for the system widget id decides the layout. If neither
        // class matches, layoutId stays 0.
        AppWidgetProviderInfo widgetInfo = AppWidgetManager.getInstance(FineApp.getAppContext()).getAppWidgetInfo(fnWidgetInfo.widgetId);
        String providerClassName = widgetInfo.provider.getClassName();
        RemoteViews updateViews = null;
        int layoutId = 0;
        if (providerClassName.equals(BigClock_4_2_Widget.class.getName())) {// build the big clock widget
            if (FineApp.isDebuggable) logger.debug("building update big clock widget");
            layoutId = R.layout.app_widget_clock_4_2;
            isClockWidget = true;
        } else if (providerClassName.equals(SmallWidgetResize.class.getName())) {// small widget
            if (FineApp.isDebuggable) logger.debug("building update small widget");
            layoutId = R.layout.app_widget_small_resize;
            isClockWidget = false;
        }

        updateViews = new RemoteViews(FineApp.getAppContext().getPackageName(), layoutId);
        // Both layouts read their settings through SmallWidgetConfig. The big clock path later
        // casts the same object to ClockWidgetConfig, so big clock widgets must store a
        // ClockWidgetConfig.
        SmallWidgetConfig baseConfig = (SmallWidgetConfig) fnWidgetInfo.getConfig();

        bindLocation(fnWidgetInfo, isClockWidget, updateViews, baseConfig);
        bindTemperature(fnWidgetInfo, updateViews, baseConfig);
        bindCondition(fnWidgetInfo, updateViews, baseConfig);
        bindWind(fnWidgetInfo, isClockWidget, updateViews, baseConfig);
        bindSunriseSunset(fnWidgetInfo, isClockWidget, updateViews, baseConfig);
        bindBackground(updateViews, baseConfig);
        bindUpdatedTime(fnWidgetInfo, updateViews, baseConfig);
        // Clock-only binders come after the shared ones. Hour and minute taps launch the app named
        // in the config only when that entry is non-empty.
        if (isClockWidget) {
            ClockWidgetConfig clockConfig = (ClockWidgetConfig) baseConfig;
            bindClock(updateViews, clockConfig);
            bindMoon(updateViews, clockConfig);
            bindRain(fnWidgetInfo, updateViews, clockConfig);
            bindRealFeel(fnWidgetInfo, updateViews, clockConfig);
            if(!TextUtils.isEmpty(clockConfig.hourTap))
                setLaunchClick(updateViews, clockConfig.hourTap, R.id.image_hour_container);
            if(!TextUtils.isEmpty(clockConfig.minuteTap))
                setLaunchClick(updateViews, clockConfig.minuteTap, R.id.image_min_container);
            // setViewPadding on RemoteViews needs API 16 (Jelly Bean), so older devices keep the
            // layout's own flipper padding.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            updateViews.setViewPadding(R.id.flipper, 0, clockConfig.animPaddingTop, 0, clockConfig.animPaddingBottom);
        }
        // Hides the spinner that buildLoadingViews turns on.
        updateViews.setViewVisibility(R.id.progress_updating, View.INVISIBLE);

        // set action that when this view is clicked, it launches main activity with details displayed.
        Intent openInAppClickIntent = new Intent(FineApp.getAppContext(), WidgetClickReceiver.class);
        openInAppClickIntent.putExtra("fnWidgetId", fnWidgetInfo.getId());
        openInAppClickIntent.setAction("OPEN_DETAILS_ACTION");
        // For widget 42, fromParts gives widget:id#42. Android matches PendingIntents by action,
        // data and component but not extras. The per-widget data therefore keeps each widget's
        // intent distinct even with request code 0, and FLAG_UPDATE_CURRENT refreshes its
        // fnWidgetId extra.
        Uri intentUri = Uri.fromParts("widget", "id", "" + fnWidgetInfo.getId());
        openInAppClickIntent.setData(intentUri);
        PendingIntent inAppClickPI = PendingIntent.getBroadcast(FineApp.getAppContext(), 0, openInAppClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateViews.setOnClickPendingIntent(R.id.click_layer, inAppClickPI);

        // In manual mode the update icon gets its own broadcast. It reuses the same data Uri, but
        // the different action makes it a separate PendingIntent from the details tap.
        if(!AppSettings.getInstance().isAutoUpdateAllowed()){
            // set manual update logic
            Intent manualUpdateClickIntent = new Intent(FineApp.getAppContext(), WidgetClickReceiver.class);
            manualUpdateClickIntent.putExtra("fnWidgetId", fnWidgetInfo.getId());
            manualUpdateClickIntent.setAction("manual_update_action");
            manualUpdateClickIntent.setData(intentUri);
            PendingIntent manualUpdateClickIntentPI = PendingIntent.getBroadcast(FineApp.getAppContext(), 0, manualUpdateClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            updateViews.setViewVisibility(R.id.widget_icon_update, View.VISIBLE);
            updateViews.setOnClickPendingIntent(R.id.widget_icon_update, manualUpdateClickIntentPI);
        }else{
            updateViews.setViewVisibility(R.id.widget_icon_update, View.INVISIBLE);
        }

        return updateViews;
    }

    /**
     * packageName holds either a bare package or package/class. For
     * "com.example/com.example.Main", the text before the slash becomes the package and the text
     * after it becomes the activity class, launched as a MAIN/LAUNCHER intent. Only the first two
     * slash-separated parts are used.
     */
    private static void setLaunchClick(RemoteViews updateViews, String packageName, int viewId) {
        PackageManager packageManager = FineApp.getAppContext().getPackageManager();
        Intent launchIntent = null;
        if(packageName.contains("/")){
            String com = packageName.split("/")[0];
            String klass = packageName.split("/")[1];
            ComponentName cn = new ComponentName(com, klass);
            launchIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setComponent(cn);
        }else{
            // This returns null when the package has no launcher activity (or is gone); the view
            // then gets no tap action.
            launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        }
        if (launchIntent != null)
            updateViews.setOnClickPendingIntent(viewId, PendingIntent.getActivity
                (FineApp.getAppContext(), 0, launchIntent, 0));
    }

    private static void bindUpdatedTime(FNWidgetInfo fnWidgetInfo, RemoteViews updateViews, SmallWidgetConfig baseConfig) {
        // The format string swaps the argument order, so the refresh symbol comes first and the
        // formatted update time follows it.
        updateViews.setTextViewText(R.id.updated, String.format("%2$s%1$s", DateUtils.formatUpdateTime(fnWidgetInfo), FineApp.getAppContext().getString(R.string.refreshSymbol)));
        if(baseConfig.timeOfLastUpdate != null)
            updateViews.setFloat(R.id.updated, "setTextSize", baseConfig.timeOfLastUpdate.textSize);

        if(baseConfig.timeOfLastUpdateView != null){
            updateViews.setTextColor(R.id.updated, baseConfig.timeOfLastUpdateView.color);
            updateViews.setViewVisibility(R.id.updated, baseConfig.timeOfLastUpdateView.visibility);
        }
    }

    /**
     * Shows the current hour's real-feel temperature with the degree string appended. Visibility
     * goes on the surrounding container, so any label inside it is hidden with the value.
     */
    private static void bindRealFeel(FNWidgetInfo fnWidgetInfo, RemoteViews updateViews, ClockWidgetConfig clockConfig) {
        String degree = FineApp.getAppContext().getResources().getString(R.string.degree);
        updateViews.setTextViewText(R.id.real_feel_value, fnWidgetInfo.latestWeatherHolder.ccWHour.realFeelTemp + degree);
        if(clockConfig.realFeelTemp != null)
            updateViews.setViewVisibility(R.id.real_feel_value_container, clockConfig.realFeelTemp.visibility);

        if(clockConfig.otherTxtView != null)
            updateViews.setTextColor(R.id.real_feel_value, clockConfig.otherTxtView.color);

        if(clockConfig.otherTxt != null)
            updateViews.setFloat(R.id.real_feel_value, "setTextSize", clockConfig.otherTxt.textSize);
    }

    private static void bindRain(FNWidgetInfo fnWidgetInfo, RemoteViews updateViews, ClockWidgetConfig clockConfig) {
        // Entry 0 of the day-condition list is taken as today, as in bindSunriseSunset, so the
        // list must not be empty.
        updateViews.setTextViewText(R.id.rain_value, fnWidgetInfo.latestWeatherHolder.getWeatherDayConditionList().get(0).metricSumPrecip);
        if(clockConfig.precipitation != null)
            updateViews.setViewVisibility(R.id.rain_value_container, clockConfig.precipitation.visibility);

        if(clockConfig.otherTxt != null)
            updateViews.setFloat(R.id.rain_value, "setTextSize", clockConfig.otherTxt.textSize);

        if(clockConfig.otherTxtView != null)
            updateViews.setTextColor(R.id.rain_value, clockConfig.otherTxtView.color);
    }

    /**
     * Computes moon illumination for the current local time, then shows an up or down arrow
     * followed by the percentage. One moon visibility setting controls both the icon and the text.
     */
    private static void bindMoon(RemoteViews updateViews, ClockWidgetConfig clockConfig) {
        MoonPhase moonPhase = new MoonPhase(Calendar.getInstance());
        updateViews.setImageViewResource(R.id.image_moon, R.drawable.moon_icon);
        double moonPercentDouble = moonPhase.getIlluminationPercent();
        String upOrDown = "";
        // the sign of the value picks the arrow, the text shows its magnitude
        if(moonPercentDouble < 0){
            moonPercentDouble = Math.abs(moonPercentDouble);
            upOrDown = FineApp.getAppContext().getString(R.string.down_symbol);
        }else{
            upOrDown = FineApp.getAppContext().getString(R.string.up_symbol);
        }
        // One decimal place with a literal percent sign: a value of -37.46 becomes the down symbol
        // followed by 37.5%. String.format uses the default locale, so the decimal separator can
        // be a comma.
        String moonPercent = String.format("%1$.1f%%", moonPercentDouble);
        updateViews.setTextViewText(R.id.add_info_moon_value, upOrDown+" "+ moonPercent);
        if(clockConfig.moon != null){
            updateViews.setViewVisibility(R.id.add_info_moon_value, clockConfig.moon.visibility);
            updateViews.setViewVisibility(R.id.image_moon, clockConfig.moon.visibility);
        }

        if(clockConfig.otherTxt != null)
            updateViews.setFloat(R.id.add_info_moon_value, "setTextSize", clockConfig.otherTxt.textSize);

        if(clockConfig.otherTxtView != null)
            updateViews.setTextColor(R.id.add_info_moon_value, clockConfig.otherTxtView.color);
    }

    /**
     * Draws the date labels, then renders hour and minute as bitmaps in the configured font,
     * colour and size, sets the optional tile backgrounds, and shows AM/PM only in 12-hour mode.
     */
    private static void bindClock(RemoteViews updateViews, ClockWidgetConfig clockConfig) {
        // Setup current day textview
        Date now = new Date();
        // EEEE is the full weekday name in the device language.
        updateViews.setTextViewText(R.id.clock_day_label, DateFormat.format("EEEE", now));
        updateViews.setTextViewText(R.id.clock_date_label, DateUtils.formatMediumDate(now));

        if(clockConfig.dateTxt != null){
            updateViews.setFloat(R.id.clock_day_label, "setTextSize", clockConfig.dateTxt.textSize);
            updateViews.setFloat(R.id.clock_date_label, "setTextSize", clockConfig.dateTxt.textSize);
        }

        // config the date text views.
        if(clockConfig.date != null){
            updateViews.setViewVisibility(R.id.clock_day_label, clockConfig.date.visibility);
            updateViews.setViewVisibility(R.id.clock_date_label, clockConfig.date.visibility);
            updateViews.setTextColor(R.id.clock_day_label, clockConfig.date.color);
            updateViews.setTextColor(R.id.clock_date_label, clockConfig.date.color);
        }

        String hour = "";
        String ampm = "";
        String min = DateUtils.formatMinute(now);
        // Follows the device's 12/24-hour setting. In 24-hour mode ampm stays empty, which hides
        // the AM/PM view at the end of this method.
        if (DateFormat.is24HourFormat(FineApp.getAppContext())) {
            hour = DateUtils.formatHour24(now);
        } else {
            hour = DateUtils.formatHour12(now);
            ampm = DateUtils.formatAmPm(now);
        }

        // create a bitmap
        String fontPath = "fonts/RobotoRegular.ttf";
        // Defaults are black text, the bundled Roboto asset and the default_clock_size dimension.
        // clocksColor overrides the colour; clocksFont overrides the size and, when its font path
        // is non-empty, the font.
        int textColor = Color.BLACK;
        int textSize = FineApp.getAppContext().getResources().getDimensionPixelSize(R.dimen.default_clock_size);
        if(clockConfig.clocksColor != null)
            textColor = clockConfig.clocksColor.color;
        if(clockConfig.clocksFont != null){
            textSize = clockConfig.clocksFont.textSize;
            if(!TextUtils.isEmpty(clockConfig.clocksFont.textFont))
                fontPath = clockConfig.clocksFont.textFont;
        }
        // Index 0 holds the hour bitmap and index 1 the minute bitmap, drawn with the same colour,
        // size, margin and font so the two tiles match.
        Bitmap[] clockBitmaps = TextBitmapRenderer.renderTextBitmaps(hour, min, textColor, textSize, clockConfig.clocksMargin, fontPath);
        updateViews.setImageViewBitmap(R.id.image_hour, clockBitmaps[0]);
        updateViews.setImageViewBitmap(R.id.image_min, clockBitmaps[1]);
        // RemoteViews already holds the bitmaps; clearing the slots only drops this method's array
        // references.
        clockBitmaps[0] = null;
        clockBitmaps[1] = null;

        // The alpha update below sits inside this branch, so it happens only when clocksBg is set.
        if(clockConfig.clocksBg != null){
            Bitmap bg = null;
            String bgPath = clockConfig.clocksBg.imagePath;
            if(!TextUtils.isEmpty(bgPath)){
                if(bgPath.contains(".9.png")){
                    int resId = Constants.glassBgMap.get(bgPath);
                    updateViews.setImageViewResource(R.id.image_hour_bg, resId);
                    updateViews.setImageViewResource(R.id.image_min_bg, resId);
                }else if(bgPath.startsWith("file:///data/")){
                    Bitmap temp = BitmapFactory.decodeFile(bgPath.replace("file://", ""));
                    bg = BitmapCorners.roundCorners(temp, clockConfig.clocksBgRadius);
                    if(bg != null){
                        updateViews.setImageViewBitmap(R.id.image_hour_bg, bg);
                        updateViews.setImageViewBitmap(R.id.image_min_bg, bg);
                    }
                }else{
                    try {
                        if(bgPath.contains("file:///android_asset/")){
                            bgPath = bgPath.replace("file:///android_asset/", "");
                        }
                        InputStream in = FineApp.getAppContext().getAssets().open(bgPath);
                        bg = BitmapFactory.decodeStream(in);
                        in.close();
                        bg = BitmapCorners.roundCorners(bg, clockConfig.clocksBgRadius);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(bg != null){
                        updateViews.setImageViewBitmap(R.id.image_hour_bg, bg);
                        updateViews.setImageViewBitmap(R.id.image_min_bg, bg);
                    }
                }
            }
            // Opacity is a percentage scaled to the 0..255 alpha range with integer division: 40
            // gives 40*255/100 = 102, 100 gives 255, and 0 gives 0.
            updateViews.setInt(R.id.image_hour_bg, "setAlpha",clockConfig.clocksBg.opacity * 255 / 100);
            updateViews.setInt(R.id.image_min_bg, "setAlpha",clockConfig.clocksBg.opacity * 255 / 100);
        }
        // AM/PM uses the same colour as the clock digits.
        if (!TextUtils.isEmpty(ampm)) {
            updateViews.setViewVisibility(R.id.clock_am_pm, View.VISIBLE);
            updateViews.setTextViewText(R.id.clock_am_pm, ampm);
            updateViews.setTextColor(R.id.clock_am_pm, textColor);
        } else {
            updateViews.setViewVisibility(R.id.clock_am_pm, View.INVISIBLE);
        }
    }

    /**
     * Applies the widget background under everything else, first its alpha and then its image. The
     * image comes from the same three kinds of path as the clock tiles, but its corners are
     * rounded by bgCornerRadiuis.
     */
    private static void bindBackground(RemoteViews updateViews, SmallWidgetConfig baseConfig) {
        if(baseConfig.background != null){
            // Same percent-to-alpha scaling as the clock tiles: opacity 50 gives 127.
            updateViews.setInt(R.id.under_layer, "setAlpha",baseConfig.background.opacity * 255 / 100);
        }

        if(baseConfig.background != null){
            String bgPath = baseConfig.background.imagePath;
            if(!TextUtils.isEmpty(bgPath)){
                Bitmap bg = null;
                // A .9.png path must be a key in Constants.glassBgMap, because its value is
                // unboxed straight into an int.
                if(bgPath.contains(".9.png")){
                    int resId = Constants.glassBgMap.get(bgPath);
                    updateViews.setImageViewResource(R.id.under_layer, resId);
                }else if(bgPath.startsWith("file:///data/")){
                    Bitmap temp = BitmapFactory.decodeFile(bgPath.replace("file://", ""));
                    bg = BitmapCorners.roundCorners(temp, baseConfig.bgCornerRadiuis);
                    if(bg != null)
                        updateViews.setImageViewBitmap(R.id.under_layer, bg);
                }else{
                    try {
                        if(bgPath.contains("file:///android_asset/"))
                            bgPath = bgPath.replace("file:///android_asset/", "");
                        InputStream in = FineApp.getAppContext().getAssets().open(bgPath);
                        bg = BitmapFactory.decodeStream(in);
                        in.close();
                        bg = BitmapCorners.roundCorners(bg, baseConfig.bgCornerRadiuis);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    updateViews.setImageViewBitmap(R.id.under_layer, bg);
                }
            }
        }
    }

    /**
     * Chooses day or night artwork for the ten animation frames, and shows the next sun event for
     * today's condition. During the day that is the sunset time, marked by the sunset icon on the
     * big clock or a Sunset label on the small widget; at night it is the sunrise time.
     */
    private static void bindSunriseSunset(FNWidgetInfo fnWidgetInfo, boolean isClockWidget, RemoteViews updateViews, SmallWidgetConfig baseConfig) {
        Date now = new Date();
        WeatherDayCondition todayCondition = fnWidgetInfo.latestWeatherHolder.getWeatherDayConditionList().get(0);
        Conditions.Weather weather = fnWidgetInfo.latestWeatherHolder.ccWHour.weather;
        // Day runs from sunrise to sunset inclusive: now counts as day when it is neither before
        // sunrise nor after sunset. Any time outside that window, including after midnight, uses
        // the night frames and today's sunrise.
        if(!now.before(todayCondition.sunrise) && !now.after(todayCondition.sunset)){// day
            for(int i=0;i<frameIds.length;i++)
                updateViews.setImageViewResource(frameIds[i], weather.imgsWidgetIdsDay[i]);
            if(isClockWidget) updateViews.setImageViewResource(R.id.sunrise_sunset_icon, R.drawable.sunset_icon);
            if(!isClockWidget) updateViews.setTextViewText(R.id.add_info_sun_label, FineApp.getAppContext().getString(R.string.sunset));
            // getTimeFormat follows the device's 12/24-hour setting, so the shown sun time matches
            // the clock style.
            updateViews.setTextViewText(R.id.add_info_sun_value, DateFormat.getTimeFormat(FineApp.getAppContext()).format(todayCondition.sunset));
        }else{// night
            for(int i=0;i<frameIds.length;i++)
                updateViews.setImageViewResource(frameIds[i], weather.imgsWidgetIdsNight[i]);
            if(isClockWidget) updateViews.setImageViewResource(R.id.sunrise_sunset_icon, R.drawable.sunrise_icon);
            if(!isClockWidget) updateViews.setTextViewText(R.id.add_info_sun_label, FineApp.getAppContext().getString(R.string.sunrise));
            updateViews.setTextViewText(R.id.add_info_sun_value, DateFormat.getTimeFormat(FineApp.getAppContext()).format(todayCondition.sunrise));
        }

        if(baseConfig.otherTxt != null){
            updateViews.setFloat(R.id.add_info_sun_value, "setTextSize", baseConfig.otherTxt.textSize);
            if(!isClockWidget) updateViews.setFloat(R.id.add_info_sun_label, "setTextSize", baseConfig.otherTxt.textSize);
        }

        if(baseConfig.otherTxtView != null) {
            updateViews.setTextColor(R.id.add_info_sun_value, baseConfig.otherTxtView.color);
            if(!isClockWidget) updateViews.setTextColor(R.id.add_info_sun_label, baseConfig.otherTxtView.color);
        }

        // The container's visibility comes from sunriseSunset. On the big clock, the sun icon has
        // its own sunIcon switch, applied only when sunriseSunset is also set.
        if(baseConfig.sunriseSunset != null){
            updateViews.setViewVisibility(R.id.sunrise_sunset_value_container, baseConfig.sunriseSunset.visibility);
            if(isClockWidget){
                ClockWidgetConfig clockConfig = (ClockWidgetConfig) baseConfig;
                if(clockConfig.sunIcon != null)
                    updateViews.setViewVisibility(R.id.sunrise_sunset_icon, clockConfig.sunIcon.visibility);
            }
        }
    }

    /**
     * Shows the current hour's wind text. Only the small layout has a wind label, so label colour
     * and size are applied only when isClockWidget is false.
     */
    private static void bindWind(FNWidgetInfo fnWidgetInfo, boolean isClockWidget, RemoteViews updateViews, SmallWidgetConfig baseConfig) {
        updateViews.setTextViewText(R.id.add_info_wind_value, fnWidgetInfo.latestWeatherHolder.ccWHour.metricWind);

        if(baseConfig.otherTxtView != null){
            updateViews.setTextColor(R.id.add_info_wind_value, baseConfig.otherTxtView.color);
            if(!isClockWidget) updateViews.setTextColor(R.id.add_info_wind_label, baseConfig.otherTxtView.color);
        }

        // On the big clock, windIcon visibility is read only inside this block, so it takes effect
        // only when the wind entry is present.
        if(baseConfig.wind != null){
            updateViews.setViewVisibility(R.id.wind_value_container, baseConfig.wind.visibility);
            if(isClockWidget){
                ClockWidgetConfig clockConfig = (ClockWidgetConfig) baseConfig;
                if(clockConfig.windIcon != null)
                    updateViews.setViewVisibility(R.id.wind_icon, clockConfig.windIcon.visibility);
            }
        }

        if(baseConfig.otherTxt != null){
            updateViews.setFloat(R.id.add_info_wind_value, "setTextSize", baseConfig.otherTxt.textSize);
            if(!isClockWidget) updateViews.setFloat(R.id.add_info_wind_label, "setTextSize", baseConfig.otherTxt.textSize);
        }
    }

    /**
     * The condition text is resolved from the string resource id stored on the current weather
     * description, so it follows the device language.
     */
    private static void bindCondition(FNWidgetInfo fnWidgetInfo, RemoteViews updateViews, SmallWidgetConfig baseConfig) {
        updateViews.setTextViewText(R.id.condition, FineApp.getAppContext().getResources().getString(fnWidgetInfo.latestWeatherHolder.ccWHour.weatherDesc.stringResourceId));

        if(baseConfig.conditionsTxt!=null)
            updateViews.setFloat(R.id.condition, "setTextSize", baseConfig.conditionsTxt.textSize);

        if(baseConfig.currWeatherCondition != null){
            updateViews.setViewVisibility(R.id.condition, baseConfig.currWeatherCondition.visibility);
            updateViews.setTextColor(R.id.condition, baseConfig.currWeatherCondition.color);
        }
    }

    /**
     * Shows the current hour's temperature followed by the degree string. Size comes from tempTxt,
     * and colour and visibility come from the temperature entry.
     */
    private static void bindTemperature(FNWidgetInfo fnWidgetInfo, RemoteViews updateViews, SmallWidgetConfig baseConfig) {
        String degree = FineApp.getAppContext().getResources().getString(R.string.degree);
        updateViews.setTextViewText(R.id.temp, fnWidgetInfo.latestWeatherHolder.ccWHour.metricTemp + degree);
        if(baseConfig.tempTxt!=null)
            updateViews.setFloat(R.id.temp, "setTextSize", baseConfig.tempTxt.textSize);

        if(baseConfig.temperature != null){
            updateViews.setTextColor(R.id.temp, baseConfig.temperature.color);
            updateViews.setViewVisibility(R.id.temp, baseConfig.temperature.visibility);
        }
    }

    /**
     * Shows the location name with the shared small-text size and colour. Visibility goes on the
     * text itself and, in the big clock layout, also on its container.
     */
    private static void bindLocation(FNWidgetInfo fnWidgetInfo, boolean isClockWidget, RemoteViews updateViews, SmallWidgetConfig baseConfig) {
        updateViews.setTextViewText(R.id.location, fnWidgetInfo.latestWeatherHolder.fnLocation.locName);
        if(baseConfig.otherTxt!=null)
            updateViews.setFloat(R.id.location, "setTextSize", baseConfig.otherTxt.textSize);

        if(baseConfig.otherTxtView != null)
            updateViews.setTextColor(R.id.location, baseConfig.otherTxtView.color);
        if(baseConfig.location != null){
            updateViews.setViewVisibility(R.id.location, baseConfig.location.visibility);
            if(isClockWidget)
                updateViews.setViewVisibility(R.id.location_value_container, baseConfig.location.visibility);
        }
    }

    /**
     * Returns a view set for the widget's layout that makes the progress spinner visible. In
     * manual-update mode it also hides the update icon. No weather data is bound.
     */
    public static RemoteViews buildLoadingViews(int widgetId) {
        AppWidgetProviderInfo widgetInfo = AppWidgetManager.getInstance(FineApp.getAppContext()).getAppWidgetInfo(widgetId);
        String providerClassName = widgetInfo.provider.getClassName();
        int layoutId = 0;
        if (providerClassName.equals(BigClock_4_2_Widget.class.getName())) {// build the big clock widget
            layoutId = R.layout.app_widget_clock_4_2;
        } else if (providerClassName.equals(SmallWidgetResize.class.getName())) {// small widget
            layoutId = R.layout.app_widget_small_resize;
        }
        RemoteViews views = new RemoteViews(FineApp.getAppContext().getPackageName(), layoutId);
        views.setViewVisibility(R.id.progress_updating, View.VISIBLE);
        if(!AppSettings.getInstance().isAutoUpdateAllowed())
            views.setViewVisibility(R.id.widget_icon_update, View.INVISIBLE);
        return views;
    }

    /**
     * Returns null unless the widget belongs to the big clock provider. Otherwise it hides the
     * spinner and, in manual-update mode, shows the update icon, binding nothing else.
     */
    public static RemoteViews buildBigClockViews(int widgetId) {
        AppWidgetProviderInfo widgetInfo = AppWidgetManager.getInstance(FineApp.getAppContext()).getAppWidgetInfo(widgetId);
        String providerClassName = widgetInfo.provider.getClassName();
        RemoteViews bigClockViews = null;
        if (providerClassName.equals(BigClock_4_2_Widget.class.getName())) {// build the big clock widget
            bigClockViews = new RemoteViews(FineApp.getAppContext().getPackageName(), R.layout.app_widget_clock_4_2);
            bigClockViews.setViewVisibility(R.id.progress_updating, View.INVISIBLE);
            if(!AppSettings.getInstance().isAutoUpdateAllowed())
                bigClockViews.setViewVisibility(R.id.widget_icon_update, View.VISIBLE);

        }
        return bigClockViews;
    }

    /**
     * Rebinds only the parts that change with the time of day: the clock on the big clock widget,
     * plus the day/night frames and sun time on both layouts. Weather and location text stay as
     * they were. The provider lookup works as in buildUpdateViews.
     */
    public static RemoteViews buildPartialUpdate(FNWidgetInfo fnWidgetInfo) {
        int layoutId = 0;
        boolean isBigClockWidget = false;
        Logger logger = LoggerFactory.getLogger(logTag);

        AppWidgetProviderInfo widgetInfo = AppWidgetManager.getInstance(FineApp.getAppContext()).getAppWidgetInfo(fnWidgetInfo.widgetId);
        String providerClassName = widgetInfo.provider.getClassName();
        if (providerClassName.equals(BigClock_4_2_Widget.class.getName())) {// build the big clock widget
            if (FineApp.isDebuggable) logger.debug("building partial update big clock widget");
            layoutId = R.layout.app_widget_clock_4_2;
            isBigClockWidget = true;
        } else if (providerClassName.equals(SmallWidgetResize.class.getName())) {// small widget
            if (FineApp.isDebuggable) logger.debug("building partial update small widget");
            layoutId = R.layout.app_widget_small_resize;
            isBigClockWidget = false;
        }

        RemoteViews views = new RemoteViews(FineApp.getAppContext().getPackageName(), layoutId);
        if (isBigClockWidget) bindClock(views, (ClockWidgetConfig) fnWidgetInfo.getConfig());
        bindSunriseSunset(fnWidgetInfo, isBigClockWidget, views, (SmallWidgetConfig) fnWidgetInfo.getConfig());
        return views;
    }
}
