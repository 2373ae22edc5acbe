/*
 * Holds one launchable app for the tap-action chooser: its package, label, icon and an optional
 * activity name. Entries sort by label and count as equal on package plus label, so a set keeps
 * only one of them.
 */
package raltafen.fineweather.widget.fragments;

import android.graphics.drawable.Drawable;

class AppEntry implements Comparable {
  final ChooserActionTabFragment owner;
  String packageName;
  Drawable icon;
  String label;
  String activityName;

  AppEntry(ChooserActionTabFragment chooserActionTabFragment, String packageName, String label, Drawable icon) {
    owner = chooserActionTabFragment;
    this.packageName = packageName;
    this.label = label;
    this.icon = icon;
  }

  @Override
  public boolean equals(Object o) {

    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    AppEntry appEntry = (AppEntry) o;

    if (!packageName.equals(appEntry.packageName)) return false;
    if (!label.equals(appEntry.label)) return false;

    return true;
  }

  @Override
  public int hashCode() {

    // Hashes only the package, which agrees with equals because equal entries always share a
    // package.
    return packageName.hashCode();
  }

  public int compareByLabel(AppEntry rhs) {

    return label.compareTo(rhs.label);
  }

  @Override
  public int compareTo(Object another) {

    return compareByLabel((AppEntry) another);
  }
}
