package raltafen.fineweather.widget.dialogs;

/**
 * Event posted by ResolutionActivity when a Play services resolution or error dialog is over
 * without settings met: the location code may connect again.
 */
public class ResolutionEnded {

}
