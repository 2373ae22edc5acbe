/*
 * Sends debounced clicks on the colour button to the font fragment's pickUpColor, which opens the
 * colour choice.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PickColorClickListener extends DebouncingOnClickListener {
    final ChooserFontFragment fragment;
    final ChooserFontFragment$$ViewBinder binder;

    PickColorClickListener(ChooserFontFragment$$ViewBinder binder, ChooserFontFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Reached through DebouncingOnClickListener's onClick, once per accepted click.
     */
    @Override
    public void doClick(View view) {
        fragment.pickUpColor();
    }
}
