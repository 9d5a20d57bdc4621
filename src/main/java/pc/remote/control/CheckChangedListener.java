package pc.remote.control;

import android.view.View;

/**
 * Receives a view's new checked state, and whether a click (true) or setChecked (false) set it.
 */
public interface CheckChangedListener {
	public void checkChanged(View vw,boolean state,boolean clicked);
}
