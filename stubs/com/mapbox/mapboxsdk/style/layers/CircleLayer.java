// Stand-in for the Mapbox Maps SDK 6.x CircleLayer (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.style.layers;

public class CircleLayer extends Layer {

    public CircleLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }
}
