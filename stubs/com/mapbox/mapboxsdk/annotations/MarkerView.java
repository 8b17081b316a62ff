// Stand-in for the Mapbox Maps SDK 6.x MarkerView (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.annotations;

public class MarkerView {
    public MarkerView(BaseMarkerViewOptions options) {
    }
}
