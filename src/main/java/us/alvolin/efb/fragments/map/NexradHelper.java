/*
 * Composites the cached radar blocks into one transparent bitmap and returns it with its
 * longitude/latitude bounds. Stale entries are first purged from the shared
 * GlobalStore.nexrad_cache, then one pass over the survivors finds the bounding box, and a second
 * pass scales each block's NexradBitmap into place. An empty cache, or no block with data, yields
 * a blank 256x256 bitmap with fixed bounds.
 */
package us.alvolin.efb.fragments.map;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import us.alvolin.efb.adsb.gdl.NexradMessage;
import us.alvolin.efb.common.GlobalStore;

public class NexradHelper {

	public static NexradResult  getNexradBitmap()
	{
		long start = Calendar.getInstance().getTimeInMillis();
		Bitmap bmp = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0);
		NexradResult result = new NexradResult();
		result.bitmap=bmp;
		result.minx=-125.0;
		result.miny=23.0;
		result.maxx=-62.0;
		result.maxy=50.0;
		if (GlobalStore.nexrad_cache.size() == 0){
			return result;
		}
		// Keys are collected first and removed afterwards, so the key set is not changed while it
		// is iterated.
		Set<Integer> remove = new HashSet<Integer>();
		for (Integer x : GlobalStore.nexrad_cache.keySet()) {
			NexradMessage msg = GlobalStore.nexrad_cache.get(x);

			// Blocks with the conus flag expire 15 minutes after receipt, others after 5, measured
			// from the start time; purging first keeps stale blocks from widening the box.
			if (msg.isConus() && msg.recvTime < (start - (15 * 60 * 1000)))
				remove.add(x);
			else if (!msg.isConus() && msg.recvTime < (start - (5 * 60 * 1000)))
				remove.add(x);
		}
		Log.i("nexrad","Purged: "+remove.size()+" out of: "+GlobalStore.nexrad_cache.size());
		for (Integer x : remove)
		{
			GlobalStore.nexrad_cache.remove(x);
		}
		boolean hasSomething=false;
		boolean hasConus = false;
		// Bounds start inverted so the first block with data sets all four; hasSomething records
		// that any bound moved.
		double minx = 180.0;
		double miny = 90.0;
		double maxx = -180.0;
		double maxy = -90.0;

		for (Map.Entry<Integer, NexradMessage> x : GlobalStore.nexrad_cache
				.entrySet())
		{
			NexradMessage msg = x.getValue();
			if (msg == null || msg.getData() == null)
				continue;
			if (msg.isConus())
			{
				hasConus=true;
			}
			NexradBitmap nb = new NexradBitmap(msg.getTime().getTimeInMillis(),
					    msg.getBlockNumber(), msg.isConus(), 32, 4);
			double lonL = nb.getLonTopLeft();
			double latT = nb.getLatTopLeft();
			double lonR = nb.getLonBottomRight();
			double latB = nb.getLatBottomRight();
			if (lonL < minx)
			{
				hasSomething=true;
				minx=lonL;
			}
			if (latT>maxy)
			{
				hasSomething=true;
				maxy=latT;
			}
			if (lonR>maxx)
			{
				hasSomething=true;
				maxx=lonR;
			}
			if (latB<miny)
			{
				hasSomething=true;
				miny=latB;
			}
		}

		if (!hasSomething){
			Log.i("nexrad","Empty Nexrad Bitmap");
			return result;
		}
		Log.i("nexrad","Nexrad has data 1. minx: "+minx+" miny: "+miny+" maxx: "+maxx+" maxy: "+maxy);
		// spans are scaled and then truncated to whole pixels
		int height = Math.max(1, (int)((maxy-miny)*12));
		// Latitude gets 12 pixels per degree and longitude 8, so one flagged 4 by 0.33 degree
		// block yields about 32 by 4 pixels.
		int width = (int)((maxx-minx)*8);
		// A longitude span under 1/8 degree truncates width to 0, and the default result is
		// returned.
		if (height <=0 || width <=0) return result;
		Log.i("nexrad","Nexrad has data 2");
		bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0);
		int bad=0;
		int good=0;
		boolean goodb=false;
		for (Map.Entry<Integer, NexradMessage> y : GlobalStore.nexrad_cache
				.entrySet())
		{

			NexradMessage msg = y.getValue();

			NexradBitmap nb = new NexradBitmap(msg.getTime().getTimeInMillis(),
                    msg.getBlockNumber(), msg.isConus(), 32, 4);
			if (msg.getData() == null) continue;
			Bitmap bmp2 = nb.getBitmap(msg.getData());
			double w = nb.getLonBottomRight()-nb.getLonTopLeft();
			// Each block is scaled to its share of the output, its width fraction of the longitude
			// span times the total width, rounded.
			int bw = (int) Math.round(w*width/(maxx-minx));
			double h = nb.getLatTopLeft()-nb.getLatBottomRight();
			int bh = Math.max(1, (int) Math.round(h*height/(maxy-miny)));
			Bitmap bmp30 = Bitmap.createScaledBitmap(bmp2, bw,bh, false);
			// The shifts place the block's top-left corner measured east of minx and south of
			// maxy.
			int xshift = (int) Math.round(((nb.getLonTopLeft()-minx)*width)/(maxx-minx));
			int yshift = (int) Math.round(((maxy-nb.getLatTopLeft())*height)/(maxy-miny));
			for (int i=0;i<bw;i++) {
				for (int j = 0; j < bh; j++) {
					if (xshift+i < 0 || xshift+i >= width || yshift+j <0 || yshift+j >= height) bad++;
					else {
						int pixel = bmp30.getPixel(i, j);
						// Only nonzero pixels are copied, so transparent parts never erase earlier
						// blocks; where blocks overlap the later one in iteration wins, and pixels
						// outside the output are only counted.
						if (pixel != 0) {
							good++;
							bmp.setPixel(xshift + i, yshift + j, pixel);
							goodb = true;
						}
					}
				}
			}

		}
		if (goodb)
			Log.i("nexrad","Valid nexrad found: "+good+" bad cells: "+bad+" conus: "+hasConus);
		if (goodb){
		long stop = Calendar.getInstance().getTimeInMillis();
		Log.i("nexrad","Prepared bitmap in: "+(stop-start)+" ms");
		}
		result.bitmap=bmp;
		result.minx=minx;
		result.miny=miny;
		result.maxx=maxx;
		result.maxy=maxy;
		return result;
	}
}
