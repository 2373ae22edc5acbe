/*
 * Turns a message with code 1 into the dialog's address search; GeonameItemClickListener cancels
 * such queued messages through dialog.handler.
 */
package raltafen.fineweather.widget.dialogs;

class AddLocationHandler implements android.os.Handler.Callback {
    final AddLocationDialog dialog;

    AddLocationHandler(AddLocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1:
                dialog.startAddressSearch();
        }
        // Returning false lets the Handler's own handleMessage run as well, as Handler.Callback
        // specifies.
        return false;
    }
}
