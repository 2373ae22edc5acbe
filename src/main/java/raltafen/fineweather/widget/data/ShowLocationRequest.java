/*
 * Carries the location to show, held in a public field that callers may reassign.
 */
package raltafen.fineweather.widget.data;

import raltafen.fineweather.widget.models.FNLocation;

public class ShowLocationRequest {

    public FNLocation location;

    public ShowLocationRequest(FNLocation location) {

        this.location = location;
    }
}
