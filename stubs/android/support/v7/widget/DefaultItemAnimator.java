// Stand-in for recyclerview-v7 (not served): android.support.v7.widget.DefaultItemAnimator, which
// fades newly inserted items in.
package android.support.v7.widget;

import android.view.View;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.animate().cancel();
        view.setAlpha(0f);
        // Starts at once; the library waits for runPendingAnimations.
        view.animate().alpha(1f).setDuration(getAddDuration()).start();
        return true;
    }
}
