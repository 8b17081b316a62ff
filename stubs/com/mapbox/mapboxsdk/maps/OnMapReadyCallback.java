// Stand-in for the Mapbox Maps SDK 6.x OnMapReadyCallback (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
