/*
 * Adds the fixed header fine_client with value 2.0 to every request sent through adapters built by
 * ApiClients.
 */
package raltafen.fineweather.widget.network;

import retrofit.RequestInterceptor;
import retrofit.RequestInterceptor.RequestFacade;

final class HeaderInterceptor implements RequestInterceptor {

  @Override public void intercept(RequestFacade request) {
    request.addHeader("fine_client", "2.0");
  }
}
