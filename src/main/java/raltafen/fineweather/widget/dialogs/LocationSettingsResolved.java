package raltafen.fineweather.widget.dialogs;

/**
 * Event posted by ResolutionActivity once the user has met the location settings: the last
 * location can be read now.
 */
public class LocationSettingsResolved {

}
