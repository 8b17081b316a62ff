/*
 * Marker view type that only passes its options to the Mapbox MarkerView constructor.
 */
package us.alvolin.efb.fragments.map;

import com.mapbox.mapboxsdk.annotations.BaseMarkerViewOptions;
import com.mapbox.mapboxsdk.annotations.MarkerView;

public class PulseMarkerView extends MarkerView{
    public PulseMarkerView(BaseMarkerViewOptions options){
        super(options);
    }
}
