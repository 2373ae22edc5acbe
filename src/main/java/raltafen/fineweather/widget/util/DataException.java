/*
 * A checked exception with an optional message, used to signal data problems.
 */
package raltafen.fineweather.widget.util;

public class DataException extends Exception {
    public DataException() {

    }

    public DataException(String message) {
        super(message);
    }
}
