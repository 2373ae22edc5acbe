package raltafen.fineweather.widget.activities;

/**
 * Ends the highlight that scrollToRule puts on a row, one second after it was set.
 */
class AlertsAdapterHandler implements android.os.Handler.Callback {
    final AlertRulesActivity$AlertsAdapter adapter;

    AlertsAdapterHandler(AlertRulesActivity$AlertsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        int position = adapter.selectedPosition;
        // Cleared before the rebind, so the row binds without the highlight; -1 means no row is
        // highlighted.
        adapter.selectedPosition = -1;
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
        return true;
    }
}
