package pc.remote.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

/**
 * Image button that flips on each click. Inside a GroupView a click only turns it on; turning it
 * off is left to the group, which clears the other toggles with setChecked.
 */
public class ToggleView extends ImageButton implements View.OnClickListener {


    boolean isChecked;
    int checkedres;
    int uncheckedres;
    CheckChangedListener checkChangedListener;



    public boolean isChecked() {
        return isChecked;
    }

    public CheckChangedListener getCheckChangedListener() {
        return checkChangedListener;
    }

    public void setCheckChangedListener(CheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();


    }

    public ToggleView(Context context)
    {
        super(context);
        // The view's context must be a RemoteController, so inflating this view in any other
        // activity throws ClassCastException.
        checkChangedListener=(RemoteController)context;
        setOnClickListener(this);
    }
    public ToggleView(Context context, AttributeSet attrs) {
            super(context, attrs);
        checkChangedListener=(RemoteController)context;
        setOnClickListener(this);
        loadStateFromAttrs(attrs);
        }

    public ToggleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        checkChangedListener=(RemoteController)context;
        setOnClickListener(this);
        loadStateFromAttrs(attrs);
    }

    private void loadStateFromAttrs(AttributeSet attributeSet) {
           if (attributeSet != null) {
              TypedArray typedArray = null;

//When loading view from XML during inflate(), theme is ignored and styles are obtained from XML attributes.
                   try {
                       typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ToggleViewImage);
                      // Missing drawables fall back to ic_launcher.
                      checkedres=typedArray.getResourceId(R.styleable.ToggleViewImage_toggleCheckedImage, R.drawable.ic_launcher);
                      uncheckedres=typedArray.getResourceId(R.styleable.ToggleViewImage_toggleUncheckedImage,R.drawable.ic_launcher);
                       setChecked(typedArray.getBoolean(R.styleable.ToggleViewImage_toggleChecked, false));
                   } finally {
                      if (typedArray != null) {
                               typedArray.recycle();
                          }
                      }

              }
   }

   /**
    * Notifies the listener with clicked=false but does not change the image, unlike
    * setChecked(boolean).
    */
   public void setChecked(boolean checkedState,View v) {

       isChecked=checkedState;
       if (checkChangedListener != null) {
           checkChangedListener.checkChanged(v, checkedState,false);
       }
   }






    @Override
    public void onClick(View v) {
        Log.i("tag","onclick of view"+v);
         // Inside a GroupView a click on the checked toggle does nothing; elsewhere each click
         // flips the toggle and tells the listener its new state.
         if(!isChecked || !(getParent() instanceof GroupView))
        {
           isChecked=!isChecked;
           setChecked(isChecked);
          if(checkChangedListener!=null)
          {
          checkChangedListener.checkChanged(v,isChecked,true);
          }
        }
    }


   /**
    * Updates the state and the image only. It never notifies the listener.
    */
   public void setChecked(boolean ischecked)
   {
      isChecked=ischecked;
       if(ischecked)
       setImageResource(checkedres);
       else
           setImageResource(uncheckedres);
   }

    protected  void setCheckedres(int checkedres) {
        this.checkedres = checkedres;
    }

    protected  void setUncheckedres(int uncheckedres) {
        this.uncheckedres = uncheckedres;
    }
}
