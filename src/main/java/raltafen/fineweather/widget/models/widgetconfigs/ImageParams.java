package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.b.a.a_2;

/**
 * Image settings; numeric fields default to 0 when absent from the JSON.
 */
public class ImageParams {
    @a_2
    public String imagePath;
    @a_2
    public int opacity;
    @a_2
    public int visibility;
}
