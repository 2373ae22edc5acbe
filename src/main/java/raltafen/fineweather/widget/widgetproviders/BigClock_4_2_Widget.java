/*
 * Provider for the big clock widget; its class name selects the clock layout.
 */
package raltafen.fineweather.widget.widgetproviders;

public class BigClock_4_2_Widget extends WidgetProviderBase {
    public BigClock_4_2_Widget(){
        logTag = BigClock_4_2_Widget.class.getSimpleName();
    }
}
