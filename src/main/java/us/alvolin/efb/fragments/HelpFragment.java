/*
 * Fragment with no view or behaviour of its own beyond a no-argument constructor.
 */
package us.alvolin.efb.fragments;

import android.support.v4.app.Fragment;

public class HelpFragment extends Fragment{
	
	public HelpFragment() {
		
	}
}
