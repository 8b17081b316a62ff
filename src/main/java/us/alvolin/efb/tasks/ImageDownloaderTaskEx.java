/*
 * Downloads the bytes at uri in the background and decodes them as an Android Movie on the UI
 * thread.
 */
package us.alvolin.efb.tasks;

import android.graphics.Movie;
import android.os.AsyncTask;

import java.net.URL;

import org.apache.commons.io.IOUtils;

public class ImageDownloaderTaskEx extends AsyncTask<Void, Void, byte[]> {
    String uri;
    Movie ref;

    byte[] downloadBitmap() throws Exception {
        // Reads the whole response into memory at once.
        return IOUtils.toByteArray(new URL(uri));
    }

    public ImageDownloaderTaskEx(String uri) {
        this.uri = uri;
    }

    @Override
    protected byte[] doInBackground(Void... params) {


        byte[] b = null;
        try {
            // Any failure is swallowed and leaves b null, so onPostExecute skips decoding and ref
            // is not assigned.
            b = downloadBitmap();
        } catch (Exception e) {
        }
        return b;
    }

    @Override
    protected void onPostExecute(byte[] bitmap) {
        if (isCancelled()) {
            bitmap = null;
        }

        if (bitmap != null) {
            // The decoded movie is kept in ref.
            ref = Movie.decodeByteArray(bitmap, 0, bitmap.length);
        }
    }
}
