// Stand-in for the Mapbox Maps SDK 6.x LatLngQuad (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.geometry;

public class LatLngQuad {
    private final LatLng topLeft;
    private final LatLng topRight;
    private final LatLng bottomRight;
    private final LatLng bottomLeft;

    public LatLngQuad(LatLng topLeft, LatLng topRight, LatLng bottomRight, LatLng bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public String toString() {
        return "LatLngQuad [" + topLeft + ", " + topRight + ", " + bottomRight + ", " + bottomLeft + "]";
    }
}
