/*
 * Shows and hides one fragment per action bar tab. The fragment is created from mClass under mTag
 * the first time its tab is selected, detached when the tab is left and attached again on return,
 * so it is kept between switches. Each change commits its own transaction rather than using the
 * one passed in.
 */
package info.telrerel.pesoCore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public class TabListener implements ActionBar.TabListener {
	private Fragment mFragment;
	private final SherlockFragmentActivity mActivity;
	private final String mTag;
	private final Class mClass;

	public TabListener(SherlockFragmentActivity mActivity, String mTag, Class mClass) {
		super();
		this.mActivity = mActivity;
		this.mTag = mTag;
		this.mClass = mClass;
		
		// Looks up a fragment by tag so one already held by the fragment manager is reused rather
		// than added twice.
		mFragment  = mActivity.getSupportFragmentManager().findFragmentByTag(mTag);
	}


	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		if (mFragment == null) {
			mFragment = Fragment.instantiate(mActivity, mClass.getName());
			mActivity.getSupportFragmentManager().beginTransaction().add(R.id.container, mFragment, mTag).commit();
		} else if (mFragment.isDetached()) {
			mActivity.getSupportFragmentManager().beginTransaction().attach(mFragment).commit();
		}
	}

	@Override
	 public void onTabUnselected(Tab tab, FragmentTransaction ft) {
		if (mFragment != null) {
			mActivity.getSupportFragmentManager().beginTransaction().detach(mFragment).commit();
		}
	}

}
