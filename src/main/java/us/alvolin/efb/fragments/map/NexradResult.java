/*
 * Carries a radar bitmap with its longitude (x) and latitude (y) bounds.
 */
package us.alvolin.efb.fragments.map;

import android.graphics.Bitmap;

class NexradResult {
    Bitmap bitmap;
    public double minx,miny,maxx,maxy;
    public int width,height;

}
