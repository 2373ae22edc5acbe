/*
 * Image settings for one widget part: file path, opacity and a visibility value.
 */
package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.gson.annotations.Expose;

public class ImageParams {
    @Expose
    public String imagePath;
    @Expose
    public int opacity;
    @Expose
    public int visibility;
}
