/*
 * Collects the paths of cached radar tile files for an animation by walking back from now in
 * 30-minute slots in GMT. Each slot names a file yy-MM-dd-HH-mm.mbtiles under the wx cache folder,
 * and non-empty files are added newest first.
 */
package us.alvolin.efb.common;

import android.content.Context;
import android.location.Location;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class NexradUtils {

    public static List<String> getNexradAnimationSet(Context ctx) {
        String dir = Prefs.cache_location + "/wx/" ;
        List<String> nexAnimSet = new ArrayList<String>() ;
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HH-mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Location location = LocationUtils.getLastBestLocation(ctx) ;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm a");
        sdf.setTimeZone(TimeZone.getTimeZone(TimeUtils.getTimeZone(location.getLongitude(), location.getLatitude()))) ;
        int today = 0 ;
        for (int i = 0;i < 10;++i) {
            if (today > 8) break ;
            Calendar xx = Calendar.getInstance((TimeZone.getTimeZone("GMT"))) ;
            xx.add(Calendar.MINUTE, -30 * i ) ;
            int min = xx.get(Calendar.MINUTE) ;
            // Floors the time to the start of its slot. At 14:47 GMT, i=0 gives 14:30, and i=1
            // gives 14:17, which is floored to 14:00.
            xx.add(Calendar.MINUTE, -(min % 30) ) ;
            String filename = format.format(xx.getTime()) + ".mbtiles" ;
            File nexRadImage = new File(dir + filename) ;
            if (nexRadImage.exists() && nexRadImage.length() > 0) {
                nexAnimSet.add(new String(nexRadImage.getAbsolutePath())) ;
                today++ ;
            } else {
                // Missing slots before the first hit are skipped. Once one file is found, the
                // first gap ends the list, so it holds one unbroken run of at most 9 files.
                if (today > 0)
                    return nexAnimSet ;
            }
        }
        return nexAnimSet ;
    }

}
