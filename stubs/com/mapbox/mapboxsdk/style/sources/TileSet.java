// Stand-in for the Mapbox Maps SDK 6.x TileSet (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.style.sources;

import java.util.Arrays;

public class TileSet {
    private final String tilejson;
    private final String[] tiles;
    private float minZoom;
    private float maxZoom = 22;
    private Float[] bounds;

    public TileSet(String tilejson, String... tiles) {
        this.tilejson = tilejson;
        this.tiles = tiles;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setBounds(Float... bounds) {
        this.bounds = bounds;
    }

    @Override
    public String toString() {
        return "TileSet " + tilejson + " " + Arrays.toString(tiles) + " z" + minZoom + "-" + maxZoom + " bounds " + Arrays.toString(bounds);
    }
}
