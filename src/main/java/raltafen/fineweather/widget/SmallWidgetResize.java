/*
 * Widget provider that relies entirely on BaseWidget and only sets its own log tag.
 */
package raltafen.fineweather.widget;

import raltafen.fineweather.widget.base.BaseWidget;

public class SmallWidgetResize extends BaseWidget {

	public SmallWidgetResize() {
		super();
		logTag = SmallWidgetResize.class.getSimpleName();
	}

}
