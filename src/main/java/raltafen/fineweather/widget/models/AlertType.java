/*
 * Source-retained marker annotation with no elements, absent from compiled classes.
 */
package raltafen.fineweather.widget.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlertType {
}
