// Stand-in for the Mapbox Maps SDK 6.x style Layer (the SDK's renderer has no native build for this host): keeps the id, source, filter, zoom range and properties the app sets.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final String sourceId;
    String sourceLayer;
    Expression filter;
    private float minZoom = 0;
    private float maxZoom = 24;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Only records the values, the last one per name winning; nothing is drawn, whereas Mapbox
     * hands them to its renderer.
     */
    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value);
        }
    }

    /** "visible" unless a visibility property says otherwise, as the style spec defaults it. */
    @SuppressWarnings("unchecked")
    public PropertyValue<String> getVisibility() {
        PropertyValue<?> value = properties.get("visibility");
        return value != null ? (PropertyValue<String>) value : new PropertyValue<>("visibility", Property.VISIBLE);
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float zoom) {
        minZoom = zoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float zoom) {
        maxZoom = zoom;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + id + " (source " + sourceId + (sourceLayer != null ? "/" + sourceLayer : "")
                + (filter != null ? ", filter " + filter : "") + ") " + properties.values();
    }
}
