// Stand-in for the Mapbox Maps SDK 6.x style Source (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {
    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
