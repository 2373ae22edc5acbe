/*
 * Retrofit error hook that logs every failed call. Only for connection-kind failures, it posts
 * NetworkError.NETWORK_FAIL on the default EventBus and returns a NetworkFailureException that
 * wraps the original error.
 */
package raltafen.fineweather.widget.network;

import de.greenrobot.event.EventBus;

import raltafen.fineweather.widget.data.NetworkError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

class NetworkErrorHandler implements ErrorHandler {

    Logger logger = LoggerFactory.getLogger(NetworkErrorHandler.class);

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable result = retrofitError;
        logger.error(String.format("handle error in restadapter %1$s kind of %2$s \n", retrofitError.getMessage(), retrofitError.getKind()));
        // HTTP, conversion and unexpected errors are returned unchanged as the original
        // RetrofitError.
        if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            EventBus.getDefault().post(NetworkError.NETWORK_FAIL);
            result = new NetworkFailureException("network fails", retrofitError);
        }
        return result;
    }
}
