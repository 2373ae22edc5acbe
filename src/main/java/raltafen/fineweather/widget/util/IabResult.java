package raltafen.fineweather.widget.util;

/**
 * The outcome of a billing operation: the store's response code and a short message.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        // getMessage always carries the code: "Purchase failed" with 6 gives "Purchase failed
        // (response 6)".
        this.message = message + " (response " + response + ")";
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Every code but OK counts as a failure.
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
