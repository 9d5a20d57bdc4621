/*
 * Stand-in for the maker's own ad library (com.advert), which is not served. It never has an ad:
 * each load reports an error to its listener on the main thread after the call returns.
 */
package com.advert.icongroup;

import android.widget.TextView;

public class IconViewGroup {
    final IconView iconView;
    final TextView nameView;

    public IconViewGroup(IconView iconView, TextView nameView) {
        this.iconView = iconView;
        this.nameView = nameView;
    }
}
