/*
 * Keeps one fragment per tab, found or created under the tab's tag. The constructor looks for a
 * fragment the manager already holds under that tag, as after the activity is recreated, and
 * detaches it, so only the tab the bar selects gets attached. After that, the select and unselect
 * callbacks only add, attach or detach inside the bar's transaction.
 */
package us.alvolin.efb.tparty;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

/**
 * Action bar tab listener that shows one fragment per tab in a container: the fragment is
 * created on first selection and then attached and detached with its tab. The action bar
 * commits the transaction it hands in.
 */
public class SupportFragmentTabListener<T extends Fragment> implements ActionBar.TabListener {

	private final FragmentActivity mActivity;
	private final int mContainerId;
	private final String mTag;
	private final Class<T> mClass;
	private Fragment mFragment;

	public SupportFragmentTabListener(int containerId, FragmentActivity activity, String tag, Class<T> clz) {
		mActivity = activity;
		mContainerId = containerId;
		mTag = tag;
		mClass = clz;
		mFragment = mActivity.getSupportFragmentManager().findFragmentByTag(mTag);
		if (mFragment != null && !mFragment.isDetached()) {
			FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
			ft.detach(mFragment);
			ft.commit();
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (mFragment == null) {
			mFragment = Fragment.instantiate(mActivity, mClass.getName());
			// The tag lets the constructor find this fragment again after the activity is
			// recreated.
			ft.add(mContainerId, mFragment, mTag);
		} else {
			ft.attach(mFragment);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (mFragment != null) {
			ft.detach(mFragment);
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
