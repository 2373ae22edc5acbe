/*
 * Marker annotation kept only in source, so it is absent at runtime.
 */
package raltafen.fineweather.widget.models.widgetconfigs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlertDay {
}
