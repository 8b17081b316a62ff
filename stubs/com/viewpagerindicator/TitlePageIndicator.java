// Stand-in for ViewPagerIndicator's TitlePageIndicator (published only as an apklib): shows the title of the pager's current page.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows only the current page's title as plain text, whereas ViewPagerIndicator's
 * TitlePageIndicator draws the neighbouring titles too and can be swiped.
 */
public class TitlePageIndicator extends TextView {

    public TitlePageIndicator(Context context) {
        this(context, null);
    }

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(final ViewPager view) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(view.getAdapter(), position);
            }
        });
        showTitle(view.getAdapter(), view.getCurrentItem());
    }

    private void showTitle(PagerAdapter adapter, int position) {
        setText(position < adapter.getCount() ? adapter.getPageTitle(position) : null);
    }
}
