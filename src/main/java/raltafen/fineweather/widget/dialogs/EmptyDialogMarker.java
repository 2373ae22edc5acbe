package raltafen.fineweather.widget.dialogs;

/**
 * Holds no state or behaviour; it exists only as a type.
 */
public class EmptyDialogMarker {

}
