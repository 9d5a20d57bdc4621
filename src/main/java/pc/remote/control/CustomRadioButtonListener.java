/*
 * Reports a click on a view together with its position among its siblings.
 */
package pc.remote.control;

import android.view.View;

public interface CustomRadioButtonListener 
{
	public void onClickButton(View v,int position);
}
