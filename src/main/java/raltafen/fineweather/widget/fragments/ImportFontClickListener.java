/*
 * Forwards debounced clicks on the import button to the font fragment's importFont.
 */
package raltafen.fineweather.widget.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImportFontClickListener extends DebouncingOnClickListener {
    final ChooserFontFragment$$ViewBinder binder;
    final ChooserFontFragment fragment;

    ImportFontClickListener(ChooserFontFragment$$ViewBinder binder, ChooserFontFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Invoked by DebouncingOnClickListener, which drops clicks arriving in quick succession.
     */
    @Override
    public void doClick(View view) {
        this.fragment.importFont();
    }
}
