/*
 * Adds no behaviour to the support FragmentTabHost; both constructors pass straight through, so
 * the class can be inflated from layouts.
 */
package us.alvolin.efb.tparty;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The support FragmentTabHost under the name the layouts inflate; each tab shows its fragment in
 * the container given to setup().
 */
public class MyFragmentTabHost extends FragmentTabHost {

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
