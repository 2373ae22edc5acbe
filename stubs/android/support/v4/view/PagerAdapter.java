// Stand-in for android.support.v4.view.PagerAdapter, in place of the whole r7 class (target/classes
// comes first on the class path): r7 keeps registerDataSetObserver and unregisterDataSetObserver
// package-private, while rey Material's TabPageIndicator (another package) calls them. Holds what
// the ViewPager stand-in, r7's FragmentStatePagerAdapter and PagerTitleStrip, rey and the app's
// adapters call or override.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    private final DataSetObservable observers = new DataSetObservable();

    public abstract int getCount();

    /** Called before the pager adds or drops pages, and finishUpdate after. */
    public abstract void startUpdate(ViewGroup container);

    /** Makes the page at the position in the container; returns what stands for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Tells which page is the current one. */
    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract void finishUpdate(ViewGroup container);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract Parcelable saveState();

    public abstract void restoreState(Parcelable state, ClassLoader loader);

    public abstract CharSequence getPageTitle(int position);

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
