/*
 * Stand-in for the maker's own ad library (com.advert), which is not served. It never has an ad:
 * each load reports an error to its listener on the main thread after the call returns.
 */
package com.advert.moreapp;

import android.support.v4.app.DialogFragment;

/** A plain dialog fragment: the stand-in has no apps to list in it. */
public class ExitDialog extends DialogFragment {
}
