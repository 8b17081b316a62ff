// Stand-in for the Mapbox Maps SDK 6.x GeoJsonSource (the SDK's renderer has no native build for this host): holds the features the app sets.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
    private volatile List<Feature> features = Collections.emptyList();

    public GeoJsonSource(String id) {
        super(id);
    }

    /**
     * The options are dropped; Mapbox would apply them to clustering and tiling.
     */
    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(FeatureCollection.fromFeature(feature));
    }

    public void setGeoJson(FeatureCollection featureCollection) {
        List<Feature> list = featureCollection != null ? featureCollection.features() : null;
        features = list != null ? new ArrayList<>(list) : Collections.<Feature>emptyList();
    }

    public List<Feature> getFeatures() {
        return features;
    }
}
