/*
 * Shared root of the widget layout configs, holding the location view settings and the background
 * image.
 */
package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.gson.annotations.Expose;

public abstract class BaseWidgetConfig {
    @Expose
    public ViewParams location;
    @Expose
    public  ImageParams background;
}
