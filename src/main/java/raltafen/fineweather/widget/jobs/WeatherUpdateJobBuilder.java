/*
 * Collects optional ids for a WeatherUpdateJob and queues it; ids left unset stay 0, which the job
 * treats as absent. locations is only package-visible, and when it is left null the job gathers
 * its own list.
 */
package raltafen.fineweather.widget.jobs;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.models.FNLocation;

import java.util.List;

public final class WeatherUpdateJobBuilder {

    int locationId;
    long widgetInfoId;
    List<FNLocation> locations;

    public WeatherUpdateJobBuilder setLocationId(int locationId) {
        this.locationId = locationId;
        return this;
    }

    public WeatherUpdateJobBuilder setWidgetInfoId(long widgetInfoId) {
        this.widgetInfoId = widgetInfoId;
        return this;
    }

    /**
     * Queues the job on the app's JobManager without blocking the caller.
     */
    public void schedule() {
        FineApp.getInstance().getJobManager().addJobInBackground(new WeatherUpdateJob(this));
    }
}
