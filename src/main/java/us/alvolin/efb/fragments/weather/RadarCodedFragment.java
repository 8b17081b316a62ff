/*
 * Shows the radar coded message tops image in a zoomable TouchImageView. The image is downloaded
 * by ImageDownloaderTask on the shared thread pool, but only if NetworkUtils reports a connection.
 * If there is no connection, the view is returned blank and nothing here retries the download.
 */
package us.alvolin.efb.fragments.weather;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.alvolin.efb.R;
import us.alvolin.efb.common.NetworkUtils;
import us.alvolin.efb.tasks.ImageDownloaderTask;
import us.alvolin.efb.tparty.TouchImageView;

public class RadarCodedFragment extends Fragment {
	
    /**
     * This is the one image address this fragment requests.
     */
    private static String url = "https://aviationweather.gov/data/obs/radar/rcm_tops.gif";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.weather_radar_coded_fragment,
                container, false);
        TouchImageView iv = (TouchImageView) view.findViewById(R.id.imageview);
        if (NetworkUtils.isConnected(getActivity())) {
            ImageDownloaderTask def = new ImageDownloaderTask(iv);
            // The download runs off the UI thread, so onCreateView returns before the image
            // arrives.
            def.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
        return view;
    }
}
