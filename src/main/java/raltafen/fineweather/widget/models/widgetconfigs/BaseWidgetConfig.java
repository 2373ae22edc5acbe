package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.b.a.a_2;

/**
 * Settings common to every widget layout, read from JSON.
 */
public abstract class BaseWidgetConfig {
    @a_2
    public ViewParams location;
    @a_2
    public  ImageParams background;
}
