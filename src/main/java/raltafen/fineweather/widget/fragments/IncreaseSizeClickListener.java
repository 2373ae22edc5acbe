/*
 * Routes clicks on the bound view to the font fragment's increaseSize, ignoring quick repeat
 * clicks through the debouncing base class.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IncreaseSizeClickListener extends DebouncingOnClickListener {
    final ChooserFontFragment fragment;
    final ChooserFontFragment$$ViewBinder binder;

    IncreaseSizeClickListener(ChooserFontFragment$$ViewBinder binder, ChooserFontFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * The debouncing base class calls this rather than onClick.
     */
    @Override
    public void doClick(View view) {
        fragment.increaseSize();
    }
}
