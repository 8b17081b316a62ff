// Stand-in for the Mapbox Maps SDK 6.x LineLayer (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class LineLayer extends Layer {

    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public LineLayer withFilter(Expression filter) {
        this.filter = filter;
        return this;
    }
}
