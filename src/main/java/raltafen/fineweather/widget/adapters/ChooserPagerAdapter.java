/*
 * Supplies the fragments and tab titles of the clock customization pager, creating a new fragment
 * on every getItem call. The number of pages depends on the platform version: eight from Jelly
 * Bean on, seven before it, so the animation padding page at position 7 appears only on Jelly Bean
 * or later. Positions 5 and 6 reuse one fragment class, configured before it is returned. Titles
 * are looked up from the application context's string resources on each call.
 */
package raltafen.fineweather.widget.adapters;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.fragments.ChooserActionTabFragment;
import raltafen.fineweather.widget.fragments.ChooserAnimPaddingFragment;
import raltafen.fineweather.widget.fragments.ChooserBackgroundFragment;
import raltafen.fineweather.widget.fragments.ChooserClocksBackgroundFragment;
import raltafen.fineweather.widget.fragments.ChooserFontFragment;
import raltafen.fineweather.widget.fragments.ChooserItemsVisibilityFragment;
import raltafen.fineweather.widget.fragments.ChooserTextSizeAndColorFragment;
import raltafen.fineweather.widget.models.Constants;

/**
 * Pager for the clock customization screens. Page order must match the titles in getPageTitle(int).
 */
public class ChooserPagerAdapter extends FragmentStatePagerAdapter {

    public ChooserPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a fresh fragment; the state pager adapter keeps and restores fragment
        // state itself.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new ChooserFontFragment();
                break;
            case 1:
                fragment = new ChooserClocksBackgroundFragment();
                break;
            case 2:
                fragment = new ChooserBackgroundFragment();
                break;
            case 3:
                fragment = new ChooserTextSizeAndColorFragment();
                break;
            case 4:
                fragment = new ChooserItemsVisibilityFragment();
                break;
            // Positions 5 and 6 share ChooserActionTabFragment; setTabType, called before the
            // fragment is returned, decides whether it edits the hour tap or the minute tap
            // action.
            case 5:
                fragment = new ChooserActionTabFragment();
                ((ChooserActionTabFragment)fragment).setTabType(Constants.HOUR_TAP_ACTION_INT);
                break;
            case 6:
                fragment = new ChooserActionTabFragment();
                ((ChooserActionTabFragment)fragment).setTabType(Constants.MIN_TAP_ACTION_INT);
                break;
            // Reachable only on Jelly Bean or later, since getCount returns 7 below it and
            // positions then stop at 6.
            case 7:
                fragment = new ChooserAnimPaddingFragment();
                break;
            // Not reached while getCount() returns at most 8 pages.
            default:
                fragment = new ChooserBackgroundFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Below Jelly Bean the last page, the animation padding one, is left out by returning one
        // page fewer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 8 : 7;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title;

        switch (position) {

            case 0:

                title = FineApp.getAppContext().getString(R.string.custom_clocks_font);
                break;

            case 1:

                title = FineApp.getAppContext().getString(R.string.custom_clocks_bg);
                break;

            case 2:

                title = FineApp.getAppContext().getString(R.string.custom_widget_bg);
                break;

            case 3:

                title = FineApp.getAppContext().getString(R.string.custom_text_sizes);
                break;

            case 4:

                title = FineApp.getAppContext().getString(R.string.custom_items_visibility);
                break;

            case 5:

                title = FineApp.getAppContext().getString(R.string.custom_hour_tap);
                break;

            case 6:

                title = FineApp.getAppContext().getString(R.string.custom_min_tap);
                break;

            case 7:

                title = FineApp.getAppContext().getString(R.string.custom_animation_padding);
                break;

            // Used only for positions beyond the defined pages; position 9, for example, gets the
            // title "ttl 9".
            default:

                title = "ttl " + position;
        }

        return title;
    }
}
