/*
 * A priority-10 job that asks the Google geocoding service through ApiClients for addresses at
 * "lat,lon" and posts an AddressResult on the default EventBus. The same result object is posted
 * whether the job runs or is cancelled, so subscribers hear back either way; only a non-null
 * responseList sets its value and status OK.
 */
package raltafen.fineweather.widget.jobs;

import raltafen.fineweather.widget.data.AddressResult;
import raltafen.fineweather.widget.data.LoadStatus;
import raltafen.fineweather.widget.models.responses.ReverseGeocodingResponse;
import raltafen.fineweather.widget.network.Api;
import raltafen.fineweather.widget.network.ApiClients;

import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Finds the places nearest to a position and posts them as an AddressResult.
 */
public class ReverseGeocodeJob extends com.path.android.jobqueue.Job {

    Logger logger = LoggerFactory.getLogger(ReverseGeocodeJob.class);

    private final String lat;
    private final String lon;
    /**
     * Created once per job so onRun and onCancel post the same instance; its status stays at
     * AddressResult's initial one unless onRun sets OK.
     */
    private AddressResult result = new AddressResult();

    public ReverseGeocodeJob(String lat, String lon) {
        super(new Params(10));
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        ReverseGeocodingResponse response = ApiClients.createGoogleAdapter()
                .create(Api.GoogleApiService.class).getReverseGeocodedResponse(lat + "," + lon);
        if (response.responseList != null) {
            result.setValue(response.responseList);
            result.setStatus(LoadStatus.OK);
        }
        EventBus.getDefault().post(result);
    }

    @Override
    protected void onCancel() {
        logger.debug("canceled");
        EventBus.getDefault().post(result);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable cancels the job with no retry, which leads to onCancel posting the result.
        return RetryConstraint.CANCEL;
    }
}
