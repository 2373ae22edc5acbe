/*
 * Clock widget layout config that extends the small widget set with date, clock, icon, moon and
 * extra text settings, all read by an expose-only Gson.
 */
package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.gson.annotations.Expose;

public class ClockWidgetConfig extends SmallWidgetConfig{
    @Expose
    public ViewParams date;
    @Expose
    public TextViewParams dateTxt;
    @Expose
    public String hourTap;
    @Expose
    public String minuteTap;
    @Expose
    public ViewParams precipitation;
    @Expose
    public ViewParams realFeelTemp;
    @Expose
    public  ImageParams sunIcon;
    @Expose
    public  ImageParams windIcon;
    @Expose
    public  ImageParams precipIcon;
    @Expose
    public  ImageParams locationIcon;
    @Expose
    public  ImageParams realFeelIcon;
    @Expose
    public ViewParams moon;
    /**
     * Int fields missing from the JSON stay 0 and object fields stay null, since Gson leaves
     * absent keys at their defaults.
     */
    @Expose
    public int animPaddingTop;
    @Expose
    public int animPaddingBottom;
    @Expose
    public ImageParams clocksBg;
    @Expose
    public int clocksBgRadius;
    @Expose
    public int clocksMargin;
    @Expose
    public TextViewParams clocksFont;
    @Expose
    public ViewParams clocksColor;


}
