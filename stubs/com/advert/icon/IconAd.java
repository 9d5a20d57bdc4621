/*
 * Stand-in for the maker's own ad library (com.advert), which is not served. It never has an ad:
 * each load reports an error to its listener on the main thread after the call returns.
 */
package com.advert.icon;

import android.content.Context;
import android.widget.ImageView;

public class IconAd {
    /** No icon ad is ever loaded, so the image view is left as it is. */
    public IconAd(Context context, String publisherId, ImageView iconView) {
    }
}
