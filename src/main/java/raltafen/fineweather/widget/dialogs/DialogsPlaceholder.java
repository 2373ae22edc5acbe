package raltafen.fineweather.widget.dialogs;

public class DialogsPlaceholder {

}
