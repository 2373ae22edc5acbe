/*
 * Holds one selectable font in the chooser: display name, path used for matching, and loaded
 * Typeface, with value equality over those three fields.
 */
package raltafen.fineweather.widget.fragments;

import android.graphics.Typeface;

class FontEntry {

    String name;
    String path;
    Typeface typeface;
    final ChooserFontFragment fragment;

    FontEntry(ChooserFontFragment fragment, String name, String path, Typeface typeface) {
        this.fragment = fragment;
        this.name = name;
        this.path = path;
        this.typeface = typeface;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (obj != null && getClass() == obj.getClass()) {
                FontEntry other = (FontEntry) obj;

                // Equal when identical, or same class with equal path, name and typeface; fragment
                // is ignored, and a null field throws NullPointerException.
                if (!(path.equals(other.path)))
                    result = false;
                else if (!(name.equals(other.name)))
                    result = false;
                else if (!(typeface.equals(other.typeface)))
                    result = false;
            } else
                result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Computed as 31*(31*name+path)+typeface, matching equals because both use the same three
        // fields.
        return 31 * (name.hashCode() * 31 + path.hashCode()) + typeface.hashCode();
    }
}
