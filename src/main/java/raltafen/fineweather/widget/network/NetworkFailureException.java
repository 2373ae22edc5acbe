/*
 * A checked Throwable that wraps the RetrofitError of a failed connection; NetworkErrorHandler
 * returns it.
 */
package raltafen.fineweather.widget.network;

import retrofit.RetrofitError;

public class NetworkFailureException extends Throwable {

  public NetworkFailureException(String detailMessage, RetrofitError cause) {
    super(detailMessage, cause);
  }
}
