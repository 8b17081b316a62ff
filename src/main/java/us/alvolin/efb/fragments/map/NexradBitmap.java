/*
 * Places one radar block on the map: the block number fixes the top-left corner in degrees, and
 * rows and columns times a per-pixel arc-minute scale give the bottom-right corner. getBitmap
 * copies pixel data into a bitmap that discard later recycles.
 */
package us.alvolin.efb.fragments.map;

import android.graphics.Bitmap;

public class NexradBitmap {
	public long timestamp;

	
	/**
	 * Index 0 holds longitude and index 1 latitude of the top-left corner, in degrees.
	 */
	public double [] mCoords;
	public Bitmap mBitmap;
	int rows;
	int cols;
	public double mScaleX;
	public double mScaleY;
	
	private void convertBlockNumberToLatLon(int mNumber, double [] coords)
	{
		// blocks below 405000 use 450 blocks per band and 48 arc-minute block width,
		// the others 225 blocks per band and 96 arc-minute block width
		float angle_longitude = 48.0f;
		int NEXRAD_BLOCKS_PER_LATITUDE_BAND_000_STANDARD = 450;
		float band_base = 0;
		
		if (mNumber >= 405000)
		{
			angle_longitude = 96;
			NEXRAD_BLOCKS_PER_LATITUDE_BAND_000_STANDARD = 225;
			// Integer division gives 900 bands, so these blocks start at 900*4/60 = 60 degrees
			// latitude.
			band_base = 405000 / 450;
			mNumber -= 405000;
		}
		
		float x0 = (float) mNumber / (float) NEXRAD_BLOCKS_PER_LATITUDE_BAND_000_STANDARD + band_base;
		
		float blocks_floor = (float) Math.floor(x0); 												// latitude band index
		float diff = x0 - blocks_floor;																// position within the band
		
		// each latitude band spans 4 arc-minutes
		float blocks_lat = blocks_floor * 4;
		
		float latitude = blocks_lat / 60;
		
		// block offset within the band, converted to degrees of longitude
		float ofs = (diff * NEXRAD_BLOCKS_PER_LATITUDE_BAND_000_STANDARD) * angle_longitude /60;

		// Example: block 1 gives x0 = 1/450 in band 0, so ofs = 0.8 and the corner is latitude 0,
		// longitude -0.8; an ofs above 180 becomes -(360 - ofs).
		float longitude = -(ofs>180.0f ? 360.0f-ofs : ofs);
		
		coords[0] = longitude;
		coords[1] = latitude;
	}
	
	public NexradBitmap(long timestamp, int block, boolean c, int cols, int rows) {
		this.timestamp = timestamp;
		this.cols = cols;
		this.rows = rows;
		mCoords = new double[2];
		// Scales are arc-minutes per pixel; a 32x4 tile spans 0.8 by about 0.067 degrees, or 4 by
		// about 0.33 with the flag set.
		if (c)
		{
			mScaleX = 7.5;
			mScaleY = 5.0;
		}
		else
		{		
			mScaleX = 1.5;
			mScaleY = 1.0;
		}
		
		convertBlockNumberToLatLon(block, mCoords);
	}
	
	/**
	 * A bitmap returned by getBitmap is this same object, so it must not be drawn after discard.
	 */
	public void discard()
	{
		if (mBitmap != null)
		{
			mBitmap.recycle();
			mBitmap = null;
		}		
	}
	
	public double getLatTopLeft()
	{
		return mCoords[1];
	}
	
	public double getLonTopLeft()
	{
		return mCoords[0];
	}
	
	public double getLatBottomRight()
	{
		return mCoords[1] - mScaleY * rows / 60;
	}
	
	public double getLonBottomRight()
	{
		return mCoords[0] + mScaleX * cols / 60;
	}
	
	public Bitmap getBitmap(int[] pixels)
	{
		mBitmap = Bitmap.createBitmap(cols, rows, Bitmap.Config.ARGB_8888);
		mBitmap.eraseColor(0);
		for (int row = 0; row < rows; row++)
		{
			for (int col = 0; col < cols; col++)
			{
				// pixels is row-major and needs at least rows*cols entries.
				int i = row * cols + col;
				mBitmap.setPixel(col, row, pixels[i]);
			}
		}
		return mBitmap;
	}

}
