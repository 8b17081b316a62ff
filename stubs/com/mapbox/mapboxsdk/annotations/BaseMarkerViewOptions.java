// Stand-in for the Mapbox Maps SDK 6.x BaseMarkerViewOptions (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.annotations;

public abstract class BaseMarkerViewOptions {
}
