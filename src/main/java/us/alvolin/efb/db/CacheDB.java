/*
 * Downloads URLs over HTTP and caches each result as a file named by a code, with the fetch time
 * kept in a "cache" table of the personal database. fetchURL first reads the stored time through
 * lastFetchTime and reuses the file while it is fresh. Otherwise it downloads through downloadFile
 * and writeByte, then records the time. If the download cannot be done, it falls back to a cached
 * copy within a looser staleness limit. The synchronized static methods share the class lock, so
 * only one fetch or time lookup runs at a time.
 */
package us.alvolin.efb.db;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import us.alvolin.efb.activities.TabHostActivity;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.download.FileDownload;

public class CacheDB {
    /**
     * Returns the stored event_ts for the code, also matching params when they are non-null, or 0
     * when no time is found or the query throws. The lock is reentrant, so calling this from
     * fetchURL is allowed.
     */
    public static synchronized long lastFetchTime(String code, String params) {
        java.sql.Connection conn = null;
        try {
            conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
            List<Object> url_params = new ArrayList<>();
            url_params.add(code);
            if (params != null) url_params.add(params);
            // The params clause is appended only when params is non-null, which keeps the
            // placeholder count equal to the size of url_params.
            String lastRefresh = DBUtils.executeQuery(conn, "select event_ts from cache where code = ? " + (params != null ? " and params = ?" : ""), url_params);
            // A value of 0 means never fetched, so every freshness test in fetchURL fails for it;
            // for example, 0 > now - 600000 is false for any real now.
            return (lastRefresh.length() > 0) ? Long.parseLong(lastRefresh) : 0;
        } catch (Exception ex) {
            Log.e("FlightPad", "Error getting last fetch time for " + code, ex);
        } finally {
            DBConnector.freeResources(conn);
        }

        return 0;
    }

    /**
     * Returns the full body on HTTP 200. On any other status it logs the error body and returns
     * null. It throws on connection errors or when a body is shorter than its Content-Length.
     */
    static public byte[] downloadFile(String fileUrl) throws Exception {
        java.net.URL myFileUrl = new java.net.URL(fileUrl); //could throw exception
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) myFileUrl.openConnection();
        java.io.DataInputStream dis = null;

        try {
            //set up some things on the connection
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "Mozilla/FlightPad EFB For Android App");
            conn.connect();

            int response_code = conn.getResponseCode();

            if (response_code == HttpURLConnection.HTTP_OK) {
                // HttpURLConnection reports -1 when the length is unknown.
                int file_size = conn.getContentLength(); //could return -1 ?!?!
                byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
                int read_cnt = 0;

                dis = new DataInputStream(conn.getInputStream());

                // Zero or unknown length is read in buffer-sized chunks until read returns -1.
                if (file_size <= 0) { //no content length header, so read until the end of the stream
                    Log.d("CacheDB.fetchURL", "Server did not set a Content-Length header, will default to buffer size of " + DOWNLOAD_BUFFER_SIZE + " bytes");

                    java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(DOWNLOAD_BUFFER_SIZE);

                    while (read_cnt != -1) {
                        read_cnt = dis.read(buffer, 0, DOWNLOAD_BUFFER_SIZE);
                        if (read_cnt > 0) baos.write(buffer, 0, read_cnt);
                    }

                    return baos.toByteArray();
                } else { //content length is known, so read exactly that many bytes
                    byte[] just_downloaded = new byte[file_size];
                    int total_bytes_read = 0;

                    // Example: for 5000 bytes, reads of 2048, 2048 and 904 bring total_bytes_read
                    // to 5000 and end the loop.
                    while (read_cnt != -1 && total_bytes_read < file_size) {
                        int remaining_bytes_to_read = file_size - total_bytes_read;

                        // A -1 return at early end of stream ends the loop with the array partly
                        // unfilled, which is reported as an error below.
                        read_cnt = dis.read(just_downloaded, total_bytes_read, remaining_bytes_to_read);
                        if (read_cnt > 0) total_bytes_read += read_cnt;
                    }

                    if (total_bytes_read < file_size) {
                        throw new java.io.EOFException("Expected " + file_size + " bytes but received " + total_bytes_read);
                    }

                    return just_downloaded;
                }
            } else { //if the response code was not OK something went wrong!
                // On a non-OK status the body comes from the error stream, which is only logged.
                dis = new DataInputStream(conn.getErrorStream());

                byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
                java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(DOWNLOAD_BUFFER_SIZE);
                int read_cnt = 0;

                while (read_cnt != -1) {
                    read_cnt = dis.read(buffer, 0, DOWNLOAD_BUFFER_SIZE);
                    if (read_cnt > 0) baos.write(buffer, 0, read_cnt);
                }

                Log.e("CacheDB.fetchURL failed", new String(baos.toByteArray()));

                return null;
            }
        } finally {
            // Errors while closing are swallowed so they cannot replace the method's result or
            // exception.
            try {
                dis.close();
                conn.disconnect();
            } catch (Exception e) { }
        }
    }

    /**
     * A null array is ignored, so a file already on disk stays as it was. Write errors are only
     * logged, and the caller cannot tell that the write failed.
     */
    static void writeByte(byte[] theByte, File file_name) {
        if (theByte == null) {
            return;
        }
        try {
            OutputStream os = new FileOutputStream(file_name);
            os.write(theByte);
            os.close();

        } catch (Exception e) {
            Log.e("Exception: ", e.getMessage());
        }
    }

    /**
     * On a non-200 status downloadFile returns null, so nothing is written to the destination.
     */
    public static void downloadFile(String fileUrl, File destination) throws Exception {
        byte[] downloaded_file = downloadFile(fileUrl);
        writeByte(downloaded_file, destination);
    }

    /**
     * Read chunk size, also used as the starting capacity of the growable output buffers.
     */
    final static int DOWNLOAD_BUFFER_SIZE = 2048;
    /**
     * cache_refresh_max and staleness_after_network_data_unavailable are ages in milliseconds.
     * Example with 600000 and 3600000: a copy 5 minutes old is reused as it is. At 20 minutes a
     * download is tried, and if that is impossible the copy is returned as FailedReuseOLd. At 90
     * minutes with no download the result is Failed.
     */
    public static synchronized FileDownload fetchURL(String code, String urlToRead, String whereClause, long cache_refresh_max, long staleness_after_network_data_unavailable) {
        FileDownload rc = new FileDownload();

        try {
            long now = Calendar.getInstance().getTimeInMillis();
            long last_download_ts = lastFetchTime(code, whereClause);
            // Only the code names the file, so different whereClause values for the same code
            // share one file and one table row.
            String cacheFileName = Prefs.cache_location + "/" + code + ".tmp";
            File cacheFile = new File(cacheFileName);

            //if we think we know about the file, but it does not exist, then FIX the cache info
            if (last_download_ts > 0 && !cacheFile.exists()) {
                java.sql.Connection conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
                DBUtils.executeUpdate(conn, "delete from cache where code = ?", DBUtils.listFromString(code));
                DBConnector.freeResources(conn);
                last_download_ts = 0L;
            }

            // The test is strict, so a copy exactly cache_refresh_max old is refetched.
            if (last_download_ts > (now - cache_refresh_max)) {
                rc.setIn(new FileInputStream(cacheFile));
                rc.setWhen_downloaded(last_download_ts);
                rc.setStatus_cd(FileDownload.Status.ReuseCached);
                Log.d("CacheDB.fetchURL", "Reusing cache for " + code);
                return rc;
            }

            try {
                if (NetworkUtils.isConnected(TabHostActivity.getContext())) {
                    long start = Calendar.getInstance().getTimeInMillis();
                    new java.net.URL(urlToRead);

                    byte[] just_downloaded = downloadFile(urlToRead);
                    // A non-OK status becomes an exception so that the catch below applies the
                    // same stale-copy fallback as a network error.
                    if (just_downloaded == null) {
                        throw new java.io.IOException("Download returned no content for " + code);
                    }
                    writeByte(just_downloaded, cacheFile);

                    Log.d("FlightPad", "Downloaded " + code + " in " + (Calendar.getInstance().getTimeInMillis() - start) + " ms");

                    java.sql.Connection conn = DBConnector.getConnection(DBConnector.PERSONAL_DB);
                    java.sql.PreparedStatement stmt = null;

                    //UPDATE THE CACHE TABLE WITH TIMESTAMP NOW!!!
                    int preexisting = DBUtils.executeQueryInt(conn, "select count(*) from cache where code = ?", DBUtils.listFromString(code));

                    if (preexisting > 0) {
                        stmt = conn.prepareStatement("update cache set params = ?, event_ts = ? where code = ?");
                        stmt.setString(1, whereClause);
                        stmt.setLong(2, now);
                        stmt.setString(3, code);
                    } else {
                        stmt = conn.prepareStatement("insert into cache (code, params, event_ts) values (?, ?, ?)");
                        stmt.setString(1, code);
                        stmt.setString(2, whereClause);
                        stmt.setLong(3, now);
                    }

                    stmt.executeUpdate();

                    DBConnector.freeResources(stmt);
                    DBConnector.freeResources(conn);

                    // A fresh FileInputStream on the just-written file is handed back inside rc.
                    rc.setIn(new FileInputStream(cacheFile));
                    rc.setWhen_downloaded(now);
                    rc.setStatus_cd(FileDownload.Status.SucessfulNetworkDownload);
                    Log.i("CacheDB.fetchURL", "Successful download for " + code);
                    return rc;
                } else if (last_download_ts > (now - staleness_after_network_data_unavailable)) {
                    rc.setIn(new FileInputStream(cacheFile));
                    rc.setWhen_downloaded(last_download_ts);
                    rc.setStatus_cd(FileDownload.Status.FailedReuseOLd);
                    Log.d("CacheDB.fetchURL", "Reusing old cache (after network download failure) for " + code);
                    return rc;
                }
            } catch (Exception ex) {
                Log.e("CacheDB.fetchURL", "Failed to download for URL " + urlToRead, ex);

                // The same staleness test as the offline branch, applied after a download
                // exception.
                if (last_download_ts > (now - staleness_after_network_data_unavailable)) {
                    rc.setIn(new FileInputStream(cacheFile));
                    rc.setWhen_downloaded(last_download_ts);
                    rc.setStatus_cd(FileDownload.Status.FailedReuseOLd);
                    Log.d("FlightPad", "Reusing old cache (after network download failure) for " + code);
                    return rc;
                }
            }
        } catch (Exception ex) {
            // Reached for errors outside the download block, such as database failures or a cache
            // file that cannot be opened.
            Logger.e("CacheDB.fetchURL", "Error fetching URL for " + code, ex);
        }

        // Every path that did not return a stream ends here with no stream, time 0 and status
        // Failed.
        rc.setIn(null);
        rc.setWhen_downloaded(0L);
        rc.setStatus_cd(FileDownload.Status.Failed);
        return rc;
    }
}
