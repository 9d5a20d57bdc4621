/*
 * Stand-in for the maker's own ad library (com.advert), which is not served. It never has an ad:
 * each load reports an error to its listener on the main thread after the call returns.
 */
package com.advert.icongroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IconView extends ImageView {
    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
