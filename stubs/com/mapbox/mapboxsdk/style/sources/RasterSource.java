// Stand-in for the Mapbox Maps SDK 6.x RasterSource (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.style.sources;

public class RasterSource extends Source {
    private final TileSet tileSet;
    private final int tileSize;

    public RasterSource(String id, TileSet tileSet, int tileSize) {
        super(id);
        this.tileSet = tileSet;
        this.tileSize = tileSize;
    }

    @Override
    public String toString() {
        return "RasterSource " + getId() + " " + tileSet + " " + tileSize + " px";
    }
}
