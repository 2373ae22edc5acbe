/*
 * Finishes the create-widget activity when the dialog it is given to reports a dismissal, so
 * closing that dialog also ends widget creation.
 */
package raltafen.fineweather.widget.activities;

import raltafen.fineweather.widget.dialogs.DismissCallback;

class CreateWidgetDismissListener implements DismissCallback {
    final CreateWidgetActivity activity;

    CreateWidgetDismissListener(CreateWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        activity.finish();
    }
}
