/*
 * Widget provider that only sets its log tag to its own simple class name and inherits everything
 * else from BaseWidget.
 */
package raltafen.fineweather.widget;

import raltafen.fineweather.widget.base.BaseWidget;

public class SmallWidget extends BaseWidget {

	public SmallWidget() {
		logTag = SmallWidget.class.getSimpleName();
	}
}
