// Stand-in for the Mapbox Maps SDK 6.x GeoJsonOptions (the SDK's renderer has no native build for this host); the app sets no option.
package com.mapbox.mapboxsdk.style.sources;

public class GeoJsonOptions {
}
