/*
 * ButterKnife DebouncingOnClickListener that forwards a tap to openPrefsActivity(); doClick is
 * used instead of onClick so rapid repeated taps are collapsed.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenPrefsClickListener extends DebouncingOnClickListener {
    final NavigationDrawerFragment$$ViewBinder binder;
    final NavigationDrawerFragment fragment;

    OpenPrefsClickListener(NavigationDrawerFragment$$ViewBinder binder, NavigationDrawerFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.openPrefsActivity();
    }
}
