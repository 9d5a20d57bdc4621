/*
 * LinearLayout whose ToggleView children act as a radio group. A click reported through
 * onClickButton records the clicked child's position, id and view, then unchecks every other
 * child.
 */
package pc.remote.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class GroupView extends LinearLayout implements CustomRadioButtonListener {

	int checkedId;
	int checkedPosition;
	ToggleView checkedButton;
	
	public GroupView(Context context) {
		super(context);
		
	}
	public GroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}


	/**
	 * Every child must be a ToggleView, or the cast throws. The position must equal the clicked
	 * child's index, because the child at that index is the one skipped when unchecking.
	 */
	@Override
	public void onClickButton(View v, int position) {
		
		setCheckedPosition(position);
		setCheckedId(v.getId());
		setCheckedButton((ToggleView)v);
		for(int i=0;i<getChildCount();i++)
		{
			if(i!=position)
			{
				Log.i("tag","position "+i);
				((ToggleView)getChildAt(i)).setChecked(false);
			}
		}
		invalidate();
		
		
	}

	protected int getCheckedPosition() {
		return checkedPosition;
	}

	protected void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
	}

	protected int getCheckedId() {
		return checkedId;
	}

	protected void setCheckedId(int checkedId) {
		this.checkedId = checkedId;
	}

	protected ToggleView getCheckedButton() {
		return checkedButton;
	}

	protected void setCheckedButton(ToggleView checkedButton) {
		this.checkedButton = checkedButton;
	}
	

}
