// Stand-in for android.support.v4.view.PagerAdapter, in place of the whole r7 class (target/classes
// comes first on the class path): r7 keeps registerDataSetObserver and unregisterDataSetObserver
// package-private, while rey Material's TabPageIndicator (another package) calls them. Holds what
// the ViewPager stand-in, r7's FragmentStatePagerAdapter and PagerTitleStrip, rey and the app's
// adapters call or override; the calls an adapter needn't answer do nothing.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /**
     * Nothing here ever notifies these observers; the library class does so in
     * notifyDataSetChanged, which this stub lacks.
     */
    private final DataSetObservable observers = new DataSetObservable();

    public abstract int getCount();

    /** Called before the pager adds or drops pages, and finishUpdate after. */
    public void startUpdate(ViewGroup container) {
    }

    /** Makes the page at the position in the container; returns what stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Tells which page is the current one. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    /** An adapter keeps no state of its own unless it says so. */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /** No title unless the adapter gives one. */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
