/*
 * Click handler that finishes the current activity and opens ConfigWidgetActivity for the widget
 * held in info, passing its id under Constants.EXTRA_FN_WIDGET_ID.
 */
package raltafen.fineweather.widget.fragments;

import android.content.Intent;
import android.view.View;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.activities.ConfigWidgetActivity;
import raltafen.fineweather.widget.models.Constants;
import raltafen.fineweather.widget.models.FNWidgetInfo;

class EditWidgetClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;
    final FNWidgetInfo info;

    EditWidgetClickListener(NavigationDrawerFragment fragment, FNWidgetInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Finishing first removes this screen from the back stack, so leaving the config screen
        // does not return here.
        fragment.getActivity().finish();
        Intent intent = new Intent(FineApp.getAppContext(), ConfigWidgetActivity.class);
        intent.putExtra(Constants.EXTRA_FN_WIDGET_ID, info.getId());
        fragment.startActivity(intent);
    }
}
