/*
 * Supplies the two fixed pages of the connect pager: page 0 is the choose screen and page 1 the
 * manual address form. Both fragments are created once with the adapter and the same instances are
 * returned, which lets MainActivity reach manualFragment's alerts directly.
 */
package pc.remote.control;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

class CustomFragmentPagerAdapter extends FragmentPagerAdapter
{
	ManualSettingFragment manualFragment=new ManualSettingFragment();
	ChooseConnectFragment chooseConnectFragment=new ChooseConnectFragment();
	public CustomFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment=null;
		Log.d("getitem",""+i);
		switch (i) {
		case 0:
			fragment=chooseConnectFragment;
			break;
		case 1:
				fragment=manualFragment;
			break;

		default:
			break;
		}
		return fragment;
	}




	@Override
	public int getCount() {
		return 2;
	}


}
