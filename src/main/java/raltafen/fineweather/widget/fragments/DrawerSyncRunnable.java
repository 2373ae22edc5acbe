package raltafen.fineweather.widget.fragments;

/**
 * Runs the toggle's syncState() on a later message-loop pass.
 */
class DrawerSyncRunnable implements Runnable {

    final NavigationDrawerFragment fragment;

    DrawerSyncRunnable(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
