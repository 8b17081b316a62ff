/*
 * Downloads an image over HTTP in the background and sets it on an ImageView when done. The update
 * is skipped if the task was cancelled, the view is gone, or no bitmap was produced.
 */
package us.alvolin.efb.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * A weak reference lets the ImageView be garbage-collected while the download runs; get() then
     * returns null and the result is dropped.
     */
    private final WeakReference imageViewReference;

    public ImageDownloaderTask(ImageView imageView) {
        imageViewReference = new WeakReference(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return downloadBitmap(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (isCancelled()) {
            bitmap = null;
        }

        if (imageViewReference != null) {
            ImageView imageView = (ImageView) imageViewReference.get();
            if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Returns null for a non-200 status, for any exception, or when BitmapFactory cannot decode
     * the data; on every path the stream is closed in finally.
     */
    static Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        try {
            URL uri = new URL(url);
            urlConnection = (HttpURLConnection) uri.openConnection();
            urlConnection.setAllowUserInteraction(false);
            // Redirects are followed before the status is read, so the 200 check applies to the
            // final response.
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", "Mozilla");
            urlConnection.connect();
            int status = urlConnection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK)
                return null;
            is = urlConnection.getInputStream();
            Bitmap b = BitmapFactory.decodeStream(is);
            return b;
        } catch (Exception e) {
            Log.w("ImageDownloader", "Error while retrieving bitmap from " + url + e.getMessage());
            e.printStackTrace();
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
