/*
 * Row model for the items-visibility list that pairs a display label with a ViewParams and keeps a
 * reference to the owning fragment.
 */
package raltafen.fineweather.widget.fragments;

import raltafen.fineweather.widget.models.widgetconfigs.ViewParams;

class VisibilityItem {
    final ChooserItemsVisibilityFragment fragment;
    public String label;
    public ViewParams params;

    public VisibilityItem(ChooserItemsVisibilityFragment fragment, String label, ViewParams params) {
        this.fragment = fragment;
        this.label = label;
        this.params = params;
    }
}
