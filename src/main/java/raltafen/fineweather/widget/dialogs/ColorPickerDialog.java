/*
 * Builds an alert dialog for choosing a color in HSV form. It has a vertical hue bar, a
 * saturation/brightness square and a grid of preset colors taken from the widget configuration.
 * The current choice lives in the shared currentColorHsv array. The touch listeners write it
 * through the setters, and the preset listener overwrites it directly. Each then redraws the
 * cursor, the target and the new-color swatch from it. OK reports getColor() to the callback,
 * while the negative button and a cancel report onCancel. The markers depend on measured view
 * sizes, so a one-shot layout listener places them first.
 */
package raltafen.fineweather.widget.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.models.widgetconfigs.BaseWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.ClockWidgetConfig;
import raltafen.fineweather.widget.models.widgetconfigs.SmallWidgetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Color picker dialog with a hue bar, a saturation/brightness square and the
 * colors currently used by the widget as presets.
 */
public class ColorPickerDialog {
    final AlertDialog dialog;
    final ColorPickerCallback listener;
    final View viewHue;
    final AmbilWarnaKotak viewSatBri;
    final ImageView viewCursor;
    final View viewOldColor;
    final View viewNewColor;
    final ImageView viewTarget;
    final ViewGroup viewContainer;
    /**
     * Holds hue in degrees from 0 to under 360, and saturation and brightness each from 0 to 1.
     */
    final float[] currentColorHsv = new float[3];
    /**
     * Has ten slots, and the constructor fills at most seven. Slots it does not fill stay 0 and
     * still appear in the grid, because the adapter counts the whole array.
     */
    private final int[] colorPreviouses = new int[10];

    /**
     * @param color           the initial color of the dialog. Make sure the alpha value is 255.
     */
    public ColorPickerDialog(Context context, int color, final BaseWidgetConfig config, final ColorPickerCallback callback) {

        // Get current colors
        int i = 0;
        // Collects the colors of the configured text elements and skips null ones. At most seven
        // can be added, so they always fit the ten preset slots.
        List<Integer> colorTemp = new ArrayList<Integer>();
        // colors are collected in this order: location, date, clocks, other text, weather condition,
        // temperature, time of last update
        if (config.location != null) colorTemp.add(config.location.color);
        if (config instanceof ClockWidgetConfig) {
            ClockWidgetConfig clockConfig = (ClockWidgetConfig) config;
            if (clockConfig.date != null) colorTemp.add(clockConfig.date.color);
            if (clockConfig.clocksColor != null) colorTemp.add(clockConfig.clocksColor.color);
        }
        // A config that is not a SmallWidgetConfig throws ClassCastException here.
        SmallWidgetConfig smallWidget = (SmallWidgetConfig) config;
        if (smallWidget.otherTxtView != null) colorTemp.add(smallWidget.otherTxtView.color);
        if (smallWidget.currWeatherCondition != null) colorTemp.add(smallWidget.currWeatherCondition.color);
        if (smallWidget.temperature != null) colorTemp.add(smallWidget.temperature.color);
        if (smallWidget.timeOfLastUpdateView != null) colorTemp.add(smallWidget.timeOfLastUpdateView.color);

        for (i = 0; i < colorTemp.size(); i++) {
            colorPreviouses[i] = colorTemp.get(i);
        }

        this.listener = callback;
        // Only hue, saturation and value are kept, so any alpha in the starting color is dropped.
        Color.colorToHSV(color, currentColorHsv);

        final View view = LayoutInflater.from(context).inflate(R.layout.ambilwarna_dialog, null);
        viewHue = view.findViewById(R.id.ambilwarna_viewHue);
        viewSatBri = (AmbilWarnaKotak) view.findViewById(R.id.ambilwarna_viewSatBri);
        viewCursor = (ImageView) view.findViewById(R.id.ambilwarna_cursor);
        viewOldColor = view.findViewById(R.id.ambilwarna_warnaLama);
        viewNewColor = view.findViewById(R.id.ambilwarna_warnaBaru);
        viewTarget = (ImageView) view.findViewById(R.id.ambilwarna_target);
        viewContainer = (ViewGroup) view.findViewById(R.id.ambilwarna_viewContainer);

        // The square is drawn for the starting hue. Both swatches start out equal, so the old one
        // keeps showing the color the dialog opened with.
        viewSatBri.setHue(getHue());
        viewOldColor.setBackgroundColor(color);
        viewNewColor.setBackgroundColor(color);

        GridView colorPrevious = (GridView) view.findViewById(R.id.color_previous);
        // Each tap on a preset replaces the current HSV value with the tapped color and moves both
        // markers.
        colorPrevious.setAdapter(new ColorAdapter(this, colorPreviouses, context));
        colorPrevious.setOnItemClickListener(new ColorPresetClickListener(this));

        viewHue.setOnTouchListener(new HueTouchListener(this));
        viewSatBri.setOnTouchListener(new SatBriTouchListener(this));

        // OK reports the current color. Cancel and a back-key cancel both report onCancel. Each
        // reports only if a callback was given.
        dialog = new AlertDialog.Builder(context)
                .setPositiveButton(android.R.string.ok, new PositiveClickListener(this))
                .setNegativeButton(android.R.string.cancel, new NegativeClickListener(this))
                .setOnCancelListener(new CancelListener(this))
                .create();
        // Zero spacing on all four sides lets the inflated layout fill the dialog's content area.
        dialog.setView(view, 0, 0, 0, 0);

        // the views have no dimensions yet, so position the markers after the layout pass
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, view));
    }

    /**
     * Places the cursor on the hue bar. Higher hues sit nearer the top: with a 360-pixel bar, hue
     * 90 gives y = 360 - 90 = 270, and hue 300 gives y = 60.
     */
    protected void updateHueCursor() {
        float y = viewHue.getMeasuredHeight() - (getHue() * viewHue.getMeasuredHeight() / 360.f);
        // Hue 0 would give the full height, so it is moved to y 0. This matches the touch
        // listener, which maps the top of the bar to hue 0.
        if (y == viewHue.getMeasuredHeight()) y = 0.f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewCursor.getLayoutParams();
        // Layout margins count from inside the container's padding, so the padding is subtracted.
        // Subtracting half the cursor size centers the cursor on the bar's left edge and on the
        // hue's y.
        layoutParams.leftMargin = (int) (viewHue.getLeft() - Math.floor(viewCursor.getMeasuredWidth() / 2) - viewContainer.getPaddingLeft());
        layoutParams.topMargin = (int) (y + viewHue.getTop() - Math.floor(viewCursor.getMeasuredHeight() / 2) - viewContainer.getPaddingTop());
        viewCursor.setLayoutParams(layoutParams);
    }

    /**
     * Saturation maps left to right and brightness from 1 at the top to 0 at the bottom. In a
     * 200-pixel square, saturation 0.5 and brightness 0.25 give x 100 and y 150, before the
     * offsets that center the target.
     */
    protected void updateSatBriTarget() {
        float x = getSaturation() * viewSatBri.getMeasuredWidth();
        float y = (1.f - getBrightness()) * viewSatBri.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewTarget.getLayoutParams();
        layoutParams.leftMargin = (int) (viewSatBri.getLeft() + x - Math.floor(viewTarget.getMeasuredWidth() / 2) - viewContainer.getPaddingLeft());
        layoutParams.topMargin = (int) (viewSatBri.getTop() + y - Math.floor(viewTarget.getMeasuredHeight() / 2) - viewContainer.getPaddingTop());
        viewTarget.setLayoutParams(layoutParams);
    }

    /**
     * The result is fully opaque, because Color.HSVToColor uses alpha 255 when no alpha is passed.
     */
    final int getColor() {
        return Color.HSVToColor(currentColorHsv);
    }

    final float getHue() {
        return currentColorHsv[0];
    }

    private float getSaturation() {
        return currentColorHsv[1];
    }

    private float getBrightness() {
        return currentColorHsv[2];
    }

    /**
     * The setters only store a value, so callers must redraw the markers and swatch themselves.
     */
    final void setHue(float hue) {
        currentColorHsv[0] = hue;
    }

    final void setSaturation(float sat) {
        currentColorHsv[1] = sat;
    }

    final void setBrightness(float bri) {
        currentColorHsv[2] = bri;
    }

    public void show() {
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
