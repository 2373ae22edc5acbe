package raltafen.fineweather.widget.activities;

/**
 * Rebinds every row, so the priorities saved after a drag or a swipe show; it runs from the
 * activity's handler because the list may not be changed while the touch helper lays it out.
 */
class AlertRulesRefreshCallback implements android.os.Handler.Callback {
    final AlertRulesActivity activity;

    AlertRulesRefreshCallback(AlertRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        activity.adapter.notifyDataSetChanged();
        // Returning true marks the message handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
