/*
 * Supplies a three-page pager with the widget background, text size and color, and item visibility
 * fragments, creating a new fragment on each getItem call. getPageTitle names the same three
 * positions in the same order from string resources, and any other position gets "ttl " followed
 * by its number. Adding a page means a new case in getItem and in getPageTitle and a larger count
 * in getCount.
 */
package raltafen.fineweather.widget.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import raltafen.fineweather.widget.FineApp;
import raltafen.fineweather.widget.R;
import raltafen.fineweather.widget.fragments.ChooserBackgroundFragment;
import raltafen.fineweather.widget.fragments.ChooserItemsVisibilityFragment;
import raltafen.fineweather.widget.fragments.ChooserTextSizeAndColorFragment;

public class SummaryPagerAdapter extends FragmentStatePagerAdapter {

    public SummaryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 to 2 returns null, which is fine only because getCount() limits
        // the pager to three pages.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ChooserBackgroundFragment();
                break;
            case 1:
                fragment = new ChooserTextSizeAndColorFragment();
                break;
            case 2:
                fragment = new ChooserItemsVisibilityFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at three, which keeps getItem from ever returning null.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title;

        switch (position) {

            case 0:

                // The same string resources title the matching pages of ChooserPagerAdapter.
                title = FineApp.getAppContext().getString(R.string.custom_widget_bg);
                break;

            case 1:

                title = FineApp.getAppContext().getString(R.string.custom_text_sizes);
                break;

            case 2:

                title = FineApp.getAppContext().getString(R.string.custom_items_visibility);
                break;

            default:

                // Only for positions beyond the three pages; position 5 gets "ttl 5".
                title = "ttl " + position;
        }

        return title;
    }
}
