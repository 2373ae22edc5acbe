/*
 * A checked exception carrying an IabResult; every constructor routes through the (IabResult,
 * Exception) one, which reuses the result's message as the exception message.
 */
package raltafen.fineweather.widget.util;

public class ApiException extends Exception {
    IabResult error;

    public ApiException(IabResult error) {
        this(error, null);
    }

    public ApiException(int responseCode, String message) {
        this(new IabResult(responseCode, message));
    }

    public ApiException(IabResult error, Exception cause) {
        // The error must be non-null, because its message is read here.
        super(error.getMessage(), cause);
        this.error = error;
    }

    public ApiException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getError() { return error; }
}
