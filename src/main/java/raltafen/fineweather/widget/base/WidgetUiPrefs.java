/*
 * A serializable holder for widget layout defaults (height 220, and text sizes 17, 10 and 9 for
 * temperature, condition and date) plus a map of element states keyed by integer.
 */
package raltafen.fineweather.widget.base;

import java.io.Serializable;
import java.util.LinkedHashMap;

@Deprecated
public class WidgetUiPrefs implements Serializable {
    public final static long serialVersionUID = 2542610370206568540l;
    private int widgetHeight = 220;
    private float tempSize = 17;
    private float conditionSize = 10;
    private float dateSize = 9;

    /**
     * LinkedHashMap keeps its entries in insertion order when it is iterated or serialized.
     */
    public LinkedHashMap<Integer,WidgetUiPrefs$WidgetViewState> prefMap = new LinkedHashMap<Integer, WidgetUiPrefs$WidgetViewState>();

    public final float getTempSize() {
        return tempSize;
    }

    public final float getConditionSize() {
        return conditionSize;
    }

    public final float getDateSize() {
        return dateSize;
    }
}
