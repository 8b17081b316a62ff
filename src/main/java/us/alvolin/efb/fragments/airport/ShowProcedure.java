/*
 * Fragment subclass that adds no members or behaviour of its own.
 */
package us.alvolin.efb.fragments.airport;

import android.support.v4.app.Fragment;

public class ShowProcedure extends Fragment {
}
