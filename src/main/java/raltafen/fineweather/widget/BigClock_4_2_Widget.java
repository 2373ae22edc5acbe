/*
 * Home-screen widget provider that takes all its behaviour from BaseWidget and only sets its own
 * log tag.
 */
package raltafen.fineweather.widget;

import raltafen.fineweather.widget.base.BaseWidget;

public class BigClock_4_2_Widget extends BaseWidget {

	public BigClock_4_2_Widget() {
		super();
		logTag = BigClock_4_2_Widget.class.getSimpleName();
	}

}
