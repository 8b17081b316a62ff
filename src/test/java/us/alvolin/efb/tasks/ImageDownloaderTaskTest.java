/*
 * Checks that ImageDownloaderTask fetches an image from a URL and sets it on an ImageView, with
 * StandinServer started on the temporary folder before each test and stopped after it. The test
 * writes a GIF at the URL's host and path under that folder, runs the task to completion, idles
 * the main looper so the result reaches the view, and then checks the bitmap's size.
 */
package us.alvolin.efb.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.alvolin.efb.standin.StandinServer;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTaskTest {
    /** The radar tops image as RadarCodedFragment names it. */
    private static final String RADAR_TOPS_URL = "https://aviationweather.gov/data/obs/radar/rcm_tops.gif";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        StandinServer.start(folder.getRoot());
    }

    @After
    public void stopServer() throws Exception {
        StandinServer.stop();
    }

    @Test
    public void imagePutInTheServersFolderIsShownFromTheUrlTheCodeNames() throws Exception {
        URL url = new URL(RADAR_TOPS_URL);
        // The file sits at host plus path under the folder, which is where the server is expected
        // to look for this URL.
        File gif = new File(folder.getRoot(), url.getHost() + url.getPath());
        gif.getParentFile().mkdirs();
        // Width 6 and height 4 differ, so a swapped width and height would fail the check.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_BYTE_INDEXED), "gif", gif);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        // get() blocks until the background work ends, but the result is delivered on the main
        // looper, hence the idle() that follows.
        new ImageDownloaderTask(view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, RADAR_TOPS_URL).get();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(6, shown.getWidth());
        assertEquals(4, shown.getHeight());
    }
}
