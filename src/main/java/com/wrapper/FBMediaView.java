/*
 * Extends the Facebook Audience Network MediaView so that it measures itself to a fixed aspect
 * ratio, 16:9 unless a constructor or setter changes it. onMeasure reads only the sizes from the
 * incoming specs and passes an exact width and height to the parent class.
 */
package com.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.ads.MediaView;

public class FBMediaView extends MediaView {
    private int mAspectRatioHeight = 9;
    private int mAspectRatioWidth = 16;
    public FBMediaView(Context context, int w, int h) {
        super(context);
        mAspectRatioHeight = h;
        mAspectRatioWidth = w;
    }

    /**
     * A view inflated from XML keeps the 16:9 defaults.
     */
    public FBMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FBMediaView(Context context, AttributeSet attrs, int w, int h) {
        super(context, attrs);
        mAspectRatioHeight = h;
        mAspectRatioWidth = w;

    }


    public int getmAspectRatioHeight() {
        return mAspectRatioHeight;
    }

    public void setmAspectRatioHeight(int mAspectRatioHeight) {
        this.mAspectRatioHeight = mAspectRatioHeight;
    }

    public int getmAspectRatioWidth() {
        return mAspectRatioWidth;
    }

    public void setmAspectRatioWidth(int mAspectRatioWidth) {
        this.mAspectRatioWidth = mAspectRatioWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        int finalWidth, finalHeight;

        // Example at 16:9: a width of 1080 gives h = 9*1080/16 = 607 after truncation, and a
        // height of 500 gives w = 16*500/9 = 888.
        int h = (int) (mAspectRatioHeight * originalWidth / (mAspectRatioWidth * 1.0f));
        int w = (int) (mAspectRatioWidth * originalHeight / (mAspectRatioHeight * 1.0f));

        // A height size of zero leaves the height unbounded, so the width is kept and h is used;
        // 1080 by 0 becomes 1080 by 607.
        if (originalHeight == 0) {
            finalWidth = originalWidth;
            finalHeight = h;
        } else {
            // the height is bounded: shrink the width if the ratio does not fit
            if (h > originalHeight) {
                // Example: for 1080 by 500, h = 607 is more than 500, so the view becomes 888 by
                // 500.
                finalWidth = w;
                finalHeight = originalHeight;
            } else {
                finalWidth = originalWidth;
                finalHeight = h;
            }
        }

        Log.d("check", "onMeasure " + getId() + " final "
                + finalWidth + " " + finalHeight + " original "
                + originalWidth + " " + originalHeight);

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));

    }
}
