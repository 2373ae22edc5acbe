/*
 * Provider for the resizable small widget; its class name selects the small layout.
 */
package raltafen.fineweather.widget.widgetproviders;

public class SmallWidgetResize extends WidgetProviderBase {
    public SmallWidgetResize(){
        logTag = SmallWidgetResize.class.getSimpleName();
    }
}
