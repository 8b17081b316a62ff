// Stand-in for the Mapbox Maps SDK 6.x PropertyValue (the SDK's renderer has no native build for this host).
package com.mapbox.mapboxsdk.style.layers;

import java.util.Arrays;

public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + (value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
    }
}
