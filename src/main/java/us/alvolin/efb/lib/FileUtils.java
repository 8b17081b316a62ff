/*
 * Finds writable external storage paths and measures free space in gigabytes. getExternalMounts
 * uses the platform storage API on KitKat and later, and on older releases runs the mount command
 * and parses its output line by line. getAvailableGB reads block counts from StatFs. The two
 * methods share no state.
 */
package us.alvolin.efb.lib;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;

public class FileUtils
{
	
	
	
	
	public static HashSet<String> getExternalMounts(Context context)
	{
	    final HashSet<String> out = new HashSet<String>();
	    
	     // From KitKat on, only the second getExternalFilesDirs entry is returned, which is an app
	     // directory on a secondary volume; with one volume or a null entry the set is empty.
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	         File[] externalCacheDirs = context.getExternalFilesDirs(null);
	         if (externalCacheDirs!= null && externalCacheDirs.length > 1 && externalCacheDirs[1] != null)
	        	 out.add(externalCacheDirs[1].getAbsolutePath());
	         return out;
         }
	    
	    
	    
	    
	    // Keeps case-insensitive matches of read-write, vold-managed lines using one of the listed
	    // file systems.
	    String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
	    
	    
	    String s = "";
	    try {
	        final Process process = new ProcessBuilder().command("mount")
	                .redirectErrorStream(true).start();
	        process.waitFor();
	        final InputStream is = process.getInputStream();
	        final byte[] buffer = new byte[1024];
	        int count;
	        while ((count = is.read(buffer)) != -1) {
	            s = s + new String(buffer, 0, count);
	        }
	        is.close();
	    } catch (final Exception e) {
	        e.printStackTrace();
	    }
	    
     

	    // Lines mentioning asec are skipped; e.g. "/dev/block/vold/179:1 /mnt/sdcard2 vfat rw"
	    // adds only /mnt/sdcard2, since the device path contains vold.
	    for (String line : s.split("\n")) {
	        if (!line.toLowerCase(Locale.US).contains("asec"))
	        if (line.matches(reg)) {
	            String[] parts = line.split(" ");
	            for (String part : parts) {
	                if (part.startsWith("/"))
	                    if (!part.toLowerCase(Locale.US).contains("vold"))
	                        out.add(part);
	            }
	        }
	    }
	    return out;
	}

	
	
	
	 public static double getAvailableGB(String path)
	 {
	        StatFs stat = null;
	        double sdAvailSize = -0.0; 
	         try {
	                stat = new StatFs(path);
	                  // Free bytes divided by 2^30; 1,000,000 available blocks of 4096 bytes give
	                  // about 3.81. Any failure leaves -0.0.
	                  sdAvailSize = (double)stat.getAvailableBlocks() * (double)stat.getBlockSize() / 1073741824;
	         } catch (Exception e) {
	            Log.e("AlvoLin","Error getting file ");
	         }
	        
	        return sdAvailSize;
	 }
	
	
}
