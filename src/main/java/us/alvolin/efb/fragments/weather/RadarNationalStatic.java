/*
 * Shows the latest national radar image in a zoomable TouchImageView. ImageDownloaderTask
 * downloads it on the shared thread pool, but only when NetworkUtils reports a connection. Without
 * a connection the view is returned empty, and nothing here tries again later.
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

public class RadarNationalStatic extends Fragment {

    // A smaller image
    private static String url = "http://radar.weather.gov/Conus/RadarImg/latest_Small.gif";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.weather_radar_national_static,
                container, false);
        TouchImageView iv = (TouchImageView) view.findViewById(R.id.imageview);
        if (NetworkUtils.isConnected(getActivity())) {
            ImageDownloaderTask def = new ImageDownloaderTask(iv);
            // The address is passed as the task's argument, and the target view is passed through
            // the constructor.
            def.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
        return view;
    }
}
