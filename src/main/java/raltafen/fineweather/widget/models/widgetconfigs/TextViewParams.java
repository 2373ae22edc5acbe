/*
 * Text size and font name for one widget text view.
 */
package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.gson.annotations.Expose;

public class TextViewParams {
    @Expose
    public  int textSize;
    @Expose
    public  String textFont;
}
