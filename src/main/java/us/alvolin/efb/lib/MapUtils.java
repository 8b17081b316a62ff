/*
 * Checks whether a file looks like a usable tile database. It must exist, be larger than 1 MiB
 * (1,048,576 bytes), open read-only through the Spatialite SQLite binding, and answer a count
 * query on its metadata table.
 */
package us.alvolin.efb.lib;

import android.database.Cursor;
import android.util.Log;

import java.io.File;
import java.util.Calendar;

import org.spatialite.database.SQLiteDatabase;

public class MapUtils {
	
	
	 public static boolean isValidMbTilesFiles(String mbTilesPath)
	 {
		 
		 
		 Calendar cal = Calendar.getInstance();
	 	 cal.getTimeInMillis();
	 	 File mbTilesFile = new File(mbTilesPath);
	 	 if (!mbTilesFile.exists() || mbTilesFile.length() <= 1024*1024)
	 		return false; 
		 
		 SQLiteDatabase db = null;
		 Cursor cursor = null;
		 boolean ret = false;
		 
		 try
		 {
			db = SQLiteDatabase.openDatabase(mbTilesPath, null,SQLiteDatabase.OPEN_READONLY);
			cursor = db.rawQuery("SELECT count(*) FROM metadata", null);
			if(cursor != null)
			{
				
				// A count(*) query yields one row, so true means the metadata table exists and
				// could be read; any error is logged and leaves false.
				if(cursor.moveToFirst()) ret = true;
				
			}
		 
		 }
		 catch (Exception e)
		 {
			 Log.e("mbtiles",e.toString());
		 }
		 finally
		 {
			 if(cursor != null)
				 cursor.close();
			 if(db != null)
				 db.close();
		 }
		 return ret;
	 }

}
