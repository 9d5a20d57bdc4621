/*
 * Stand-in for the maker's own ad library (com.advert), which is not served. It never has an ad:
 * each load reports an error to its listener on the main thread after the call returns.
 */
package com.advert.icongroup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class IconGroup {
    public interface AdListener {
        void onLoaded();

        void onError();
    }

    static IconGroup instance;
    AdListener listener;

    public static IconGroup getInstance(Context context) {
        if (instance == null)
            instance = new IconGroup();
        return instance;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onError();
            }
        });
    }

    /** No ad info is ever loaded. */
    public static List<Object> getAdInfoList() {
        return Collections.emptyList();
    }
}
