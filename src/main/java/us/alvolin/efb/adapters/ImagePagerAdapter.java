/*
 * Pages through a set of image sources, one zoomable TouchImageView per page, with titles taken
 * from a separate array. Each page view is built on demand, added to the ViewPager and filled by
 * an ImageDownloaderTask only when the network is connected. Destroyed pages are removed from the
 * pager.
 */
package us.alvolin.efb.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.tasks.ImageDownloaderTask;
import us.alvolin.efb.tparty.TouchImageView;

public class ImagePagerAdapter extends PagerAdapter
{
	private String[] images, titles;
	private Context ctx;

	public ImagePagerAdapter(String[] pagerImages, String[] titles, Context ctx) {
		this.images = pagerImages;
		this.titles = titles;
		this.ctx = ctx;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}


	@Override
	public void finishUpdate(View container) {

	}


	@Override
	public int getCount() {
		// A null image array yields zero pages.
		if(images != null)
			return images.length;
		return 0;
	}


	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo lets the titles array be shorter than images: with 2 titles, position 3 gets
		// titles[1]; an empty titles array throws ArithmeticException.
		return titles[position % titles.length];
	}


	@Override
	public Object instantiateItem(View container, int position) {
		TouchImageView imageView = new TouchImageView(ctx);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewPager) container).addView(imageView, 0);
		// Offline, the page stays empty; nothing here retries the download later.
		if(NetworkUtils.isConnected(ctx))
			new ImageDownloaderTask(imageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, images[position]);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the view itself, so matching is a direct
		// equality check.
		return view.equals(object);
	}

}
