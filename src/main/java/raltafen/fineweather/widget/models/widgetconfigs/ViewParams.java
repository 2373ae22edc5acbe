package raltafen.fineweather.widget.models.widgetconfigs;

import com.google.b.a.a_2;

/**
 * Colour and visibility of a view, both read as plain ints.
 */
public class ViewParams {
    @a_2
    public int color;
    @a_2
    public int visibility;
}
