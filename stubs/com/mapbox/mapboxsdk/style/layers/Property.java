// Stand-in for the Mapbox Maps SDK 6.x style Property constants (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.style.layers;

public final class Property {
    public static final String VISIBLE = "visible";
    public static final String NONE = "none";
    public static final String LINE_CAP_BUTT = "butt";
    public static final String LINE_JOIN_MITER = "miter";
    public static final String TEXT_ANCHOR_LEFT = "left";
    public static final String TEXT_ANCHOR_RIGHT = "right";

    private Property() {
    }
}
