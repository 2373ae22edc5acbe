package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.b.a.a_2;

/**
 * Clock widget layout settings, adding clock, date, icon and spacing options to the small widget
 * ones.
 */
public class ClockWidgetConfig extends SmallWidgetConfig{
    @a_2
    public ViewParams date;
    @a_2
    public TextViewParams dateTxt;
    /**
     * Tap settings are plain strings and are not interpreted here.
     */
    @a_2
    public String hourTap;
    @a_2
    public String minuteTap;
    @a_2
    public ViewParams precipitation;
    @a_2
    public ViewParams realFeelTemp;
    @a_2
    public  ImageParams sunIcon;
    @a_2
    public  ImageParams windIcon;
    @a_2
    public  ImageParams precipIcon;
    @a_2
    public  ImageParams locationIcon;
    @a_2
    public  ImageParams realFeelIcon;
    @a_2
    public ViewParams moon;
    /**
     * Integer spacing and size values default to 0 when missing from the JSON.
     */
    @a_2
    public int animPaddingTop;
    @a_2
    public int animPaddingBottom;
    @a_2
    public ImageParams clocksBg;
    @a_2
    public int clocksBgRadius;
    @a_2
    public int clocksMargin;
    @a_2
    public TextViewParams clocksFont;
    @a_2
    public ViewParams clocksColor;


}
