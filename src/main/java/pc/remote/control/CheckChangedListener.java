package pc.remote.control;

import android.view.View;

/**
 * Receives a view's new checked state together with its isMounted flag.
 */
public interface CheckChangedListener {
	public void checkChanged(View vw,boolean state,boolean isMounted);
}
