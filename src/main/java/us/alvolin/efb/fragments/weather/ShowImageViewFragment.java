/*
 * Displays one captioned, zoomable image whose caption and address come from the "title" and "url"
 * arguments, the keys RegionalRadarStatic and SatelliteIntl set. The address is parsed to a Uri
 * and given to a Fresco controller, which is attached to the ZoomableDraweeView.
 */
package us.alvolin.efb.fragments.weather;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;

import us.alvolin.efb.R;
import us.alvolin.efb.tparty.ZoomableDraweeView;

public class ShowImageViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.weather_imageview_fragment, container, false);

        TextView t = (TextView) v.findViewById(R.id.title);
        ZoomableDraweeView simpleView = (ZoomableDraweeView)v.findViewById(R.id.imageview);
        t.setText((String)getArguments().get("title"));
        String url = (String)getArguments().get("url");
        DraweeController controller =
                Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(url))
                        .setAutoPlayAnimations(true)
                        .build();
        simpleView.setController(controller);
        return v;
    }

}
