/*
 * Extends the support ActionBarDrawerToggle so that opening and closing the drawer also posts an
 * OpenState value on the default EventBus, and the first open records in shared preferences that
 * the drawer has been learned.
 */
package raltafen.fineweather.widget.fragments;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import raltafen.fineweather.widget.data.OpenState;

class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;

    DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        super(activity, drawerLayout, openRes, closeRes);
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Events are posted only while fragment.isAdded() is true.
        if (fragment.isAdded()) {
            de.greenrobot.event.EventBus.getDefault().post(OpenState.CLOSED);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Once the fragment is detached, neither the event nor the preference write happens, which
        // also keeps getActivity() from being used without an activity.
        if (!fragment.isAdded()) {
            return;
        }
        de.greenrobot.event.EventBus.getDefault().post(OpenState.OPENED);
        // The in-memory flag limits the preference write to the first open; later opens skip
        // apply() entirely.
        if (!fragment.drawerLearned) {
            fragment.drawerLearned = true;
            PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                    .edit().putBoolean("navigation_drawer_learned", true).apply();
        }
    }
}
