package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.b.a.a_2;

/**
 * Text styling; textSize defaults to 0 when absent.
 */
public class TextViewParams {
    @a_2
    public  int textSize;
    @a_2
    public  String textFont;
}
