/*
 * Appends a freshly picked font file to the chooser's adapter, using its path as both name and
 * path, then refreshes the list.
 */
package raltafen.fineweather.widget.fragments;

import android.graphics.Typeface;

class FontImportListener implements FontPickListener {
    final ChooserFontFragment fragment;

    FontImportListener(ChooserFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontPicked(String relativePath) {
        fragment.adapter.getTypefaces().add(new FontEntry(fragment, relativePath, relativePath, Typeface.createFromFile(relativePath)));
        fragment.adapter.notifyDataSetChanged();
    }
}
