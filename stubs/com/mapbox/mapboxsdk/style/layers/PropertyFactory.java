// Stand-in for the Mapbox Maps SDK 6.x PropertyFactory (the SDK's renderer has no native build for this host): the layout and paint properties the app sets, by their style-spec names.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class PropertyFactory {

    /**
     * Every property, layout ones such as visibility and line-cap included, comes back as a plain
     * PropertyValue; Mapbox returns a LayoutPropertyValue or a PaintPropertyValue according to the
     * property's kind.
     */
    private static <T> PropertyValue<T> paint(String name, T value) {
        return new PropertyValue<>(name, value);
    }

    /** A colour int as the style spec writes it, e.g. rgba(0, 0, 255, 1.0). */
    private static String rgba(int color) {
        return "rgba(" + ((color >> 16) & 0xff) + ", " + ((color >> 8) & 0xff) + ", " + (color & 0xff) + ", " + ((color >>> 24) / 255f) + ")";
    }

    public static PropertyValue<String> visibility(String value) {
        return paint("visibility", value);
    }

    public static PropertyValue<Float> rasterOpacity(Float value) {
        return paint("raster-opacity", value);
    }

    public static PropertyValue<Float> circleOpacity(Float value) {
        return paint("circle-opacity", value);
    }

    public static PropertyValue<Float> circleRadius(Float value) {
        return paint("circle-radius", value);
    }

    public static PropertyValue<String> circleStrokeColor(String color) {
        return paint("circle-stroke-color", color);
    }

    public static PropertyValue<Float> circleStrokeWidth(Float value) {
        return paint("circle-stroke-width", value);
    }

    public static PropertyValue<Float> circleStrokeOpacity(Float value) {
        return paint("circle-stroke-opacity", value);
    }

    public static PropertyValue<String> lineCap(String value) {
        return paint("line-cap", value);
    }

    public static PropertyValue<String> lineJoin(String value) {
        return paint("line-join", value);
    }

    public static PropertyValue<String> lineColor(String color) {
        return paint("line-color", color);
    }

    public static PropertyValue<Expression> lineColor(Expression expression) {
        return paint("line-color", expression);
    }

    public static PropertyValue<Float[]> lineDasharray(Float[] value) {
        return paint("line-dasharray", value);
    }

    public static PropertyValue<Float> lineOpacity(Float value) {
        return paint("line-opacity", value);
    }

    public static PropertyValue<Float> lineWidth(Float value) {
        return paint("line-width", value);
    }

    public static PropertyValue<String> symbolPlacement(String value) {
        return paint("symbol-placement", value);
    }

    public static PropertyValue<Float> symbolSpacing(Float value) {
        return paint("symbol-spacing", value);
    }

    public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
        return paint("icon-allow-overlap", value);
    }

    public static PropertyValue<String> iconImage(String value) {
        return paint("icon-image", value);
    }

    public static PropertyValue<Expression> iconImage(Expression expression) {
        return paint("icon-image", expression);
    }

    public static PropertyValue<Float[]> iconOffset(Float[] value) {
        return paint("icon-offset", value);
    }

    public static PropertyValue<Boolean> iconOptional(Boolean value) {
        return paint("icon-optional", value);
    }

    public static PropertyValue<Float> iconRotate(Float value) {
        return paint("icon-rotate", value);
    }

    public static PropertyValue<Expression> iconRotate(Expression expression) {
        return paint("icon-rotate", expression);
    }

    public static PropertyValue<String> iconRotationAlignment(String value) {
        return paint("icon-rotation-alignment", value);
    }

    public static PropertyValue<Float> iconSize(Float value) {
        return paint("icon-size", value);
    }

    public static PropertyValue<Float[]> iconTranslate(Float[] value) {
        return paint("icon-translate", value);
    }

    public static PropertyValue<Boolean> textAllowOverlap(Boolean value) {
        return paint("text-allow-overlap", value);
    }

    public static PropertyValue<String> textAnchor(String value) {
        return paint("text-anchor", value);
    }

    public static PropertyValue<String> textColor(int color) {
        return paint("text-color", rgba(color));
    }

    public static PropertyValue<String> textField(String value) {
        return paint("text-field", value);
    }

    public static PropertyValue<String[]> textFont(String[] value) {
        return paint("text-font", value);
    }

    public static PropertyValue<String> textHaloColor(int color) {
        return paint("text-halo-color", rgba(color));
    }

    public static PropertyValue<String> textHaloColor(String color) {
        return paint("text-halo-color", color);
    }

    public static PropertyValue<Expression> textHaloColor(Expression expression) {
        return paint("text-halo-color", expression);
    }

    public static PropertyValue<Float> textHaloWidth(Float value) {
        return paint("text-halo-width", value);
    }

    public static PropertyValue<Float[]> textOffset(Float[] value) {
        return paint("text-offset", value);
    }

    public static PropertyValue<Boolean> textOptional(Boolean value) {
        return paint("text-optional", value);
    }

    public static PropertyValue<Float> textSize(Float value) {
        return paint("text-size", value);
    }
}
