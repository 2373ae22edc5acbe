/*
 * Holds a list of widget info entries together with a load status.
 */
package raltafen.fineweather.widget.data;

import raltafen.fineweather.widget.models.FNWidgetInfo;

import java.util.List;

public class WidgetInfoResult extends ResultHolder<List<FNWidgetInfo>> {
}
