/*
 * Shows the animated national radar loop by giving its address to a SimpleDraweeView, which
 * fetches and plays the image itself. There is no connectivity check here, unlike the fragments
 * that download through ImageDownloaderTask.
 */
package us.alvolin.efb.fragments.weather;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import us.alvolin.efb.R;

public class RadarNationalLoop extends Fragment {

    private static String url = "http://radar.weather.gov/Conus/Loop/NatLoop_Small.gif";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.weather_radar_national_loop,
                container, false);
        SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.imageview);
        Uri uri = Uri.parse("http://radar.weather.gov/Conus/Loop/NatLoop_Small.gif");
        // The Drawee loads the image asynchronously, so onCreateView returns without waiting for
        // it.
        iv.setImageURI(uri);
        return view;
    }
}
