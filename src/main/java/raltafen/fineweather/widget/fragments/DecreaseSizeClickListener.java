/*
 * Forwards clicks on the bound view to the font fragment's decreaseSize, with
 * DebouncingOnClickListener filtering out repeated quick clicks.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DecreaseSizeClickListener extends DebouncingOnClickListener {
    final ChooserFontFragment fragment;
    final ChooserFontFragment$$ViewBinder binder;

    DecreaseSizeClickListener(ChooserFontFragment$$ViewBinder binder, ChooserFontFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Called by the debouncing base class in place of onClick.
     */
    @Override
    public void doClick(View view) {
        fragment.decreaseSize();
    }
}
