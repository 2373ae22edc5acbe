/*
 * Color and visibility value for one widget view.
 */
package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.gson.annotations.Expose;

public class ViewParams {
    @Expose
    public int color;
    @Expose
    public int visibility;
}
