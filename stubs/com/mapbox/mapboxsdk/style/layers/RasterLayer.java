// Stand-in for the Mapbox Maps SDK 6.x RasterLayer (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.style.layers;

public class RasterLayer extends Layer {

    public RasterLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
