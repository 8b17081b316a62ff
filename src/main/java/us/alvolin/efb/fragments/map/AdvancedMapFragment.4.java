package us.alvolin.efb.fragments.map;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.trello.rxlifecycle2.components.support.RxFragment;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import us.alvolin.efb.common.Logger;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.listeners.AirmetDownloadListener;
import us.alvolin.efb.listeners.AirportInfoReadCompletedListener;
import us.alvolin.efb.listeners.FlightLogChangedListener;
import us.alvolin.efb.listeners.NexradDynamicDownloadListener;
import us.alvolin.efb.listeners.OnAirspaceReadListener;
import us.alvolin.efb.listeners.PirepDownloadListener;
import us.alvolin.efb.listeners.ProcChangeListener;
import us.alvolin.efb.listeners.RouteChangeListener;

import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.match;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;
import static com.mapbox.mapboxsdk.style.expressions.Expression.toNumber;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOptional;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconTranslate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textFont;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOptional;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility;

public class AdvancedMapFragment extends RxFragment implements RouteChangeListener,
        OnAirspaceReadListener, ProcChangeListener, NexradDynamicDownloadListener,
        AirmetDownloadListener,PirepDownloadListener,AirportInfoReadCompletedListener, SharedPreferences.OnSharedPreferenceChangeListener,
        FlightLogChangedListener {

    public static String AMBER = "#FFA500";
    public static Context mContext;
    static float scale;
    private MapboxMap mapboxMap;
    String[] roboto_regular = {"Roboto Regular"};
    public float fontScale = 8.0F;


    /**
     * Builds the METAR marker layers on the "wx" source ("wxmarkers" source layer) and sets which
     * of them and which heatmaps are visible. Each layer is created only when getLayer returns
     * null. A layer that already exists keeps the properties it was built with, so later calls
     * change only its visibility.
     */
    public void showMetarOverlay() {
        // The start time is taken here and compared at the end, so the logged duration covers
        // layer creation and all the visibility changes.
        Long tsStartMetar=Calendar.getInstance().getTimeInMillis();
        // Mode 0 is Context.MODE_PRIVATE. When no overlay has been stored, sky condition is the
        // default selection.
        String selected_metar_overlay = mContext.getSharedPreferences("AlvoLin", 0)
                .getString("MAP_METAR_OVERLAY",MenuHelper.METAR_SKY_COND);

        Logger.i("map", "Metar overlay: " + selected_metar_overlay + " Heatmap: " + MenuHelper.overlay_selected[7] +
                " WxIcons: " + MenuHelper.overlay_selected[7]);

        // Screen-scaled unit used for icon offsets and translations
        float fontSize = 16f * scale;
        // Icons are sized by the raw screen scale, while offsets further down use fontSize, which
        // is 16 times that scale.
        float marker_scale = scale;

        SymbolLayer sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("sky_cond");
        // This one array is shared by "sky_cond" and "sky_cond_high". Anything a layer needs to
        // differ, such as an offset, is set in a second setProperties call after the shared array
        // so that the later value wins.
        PropertyValue[] sky_cond_props = {

                textField("{ceiling}"),
                iconOptional(true),
                textHaloColor( match( get( "ceiling_color" ), literal("black"), stop( "green", "green" ), stop( "red", "red" ),
                        stop( "amber", AMBER))),
                textHaloWidth(6f), textColor (Color.WHITE), textFont(roboto_regular), textSize(fontScale), textAnchor(Property.TEXT_ANCHOR_LEFT),
                iconSize(marker_scale), textAllowOverlap(true), iconAllowOverlap(true),
                iconImage(get("coverage_bitmap"))

        };
        if(sky_cond_layer==null) {
            Float[] text_offset = new Float[]{1.0f, -1.75f};
            // iconTranslate is in screen pixels, so it is scaled by fontSize. The textOffset
            // beside it is in ems and is not scaled. With scale 2, fontSize is 32 and the icon
            // moves up 1.75 × 32 = 56 px.
            Float[] icon_offset = new Float[]{0.0f*fontSize, -1.75f*fontSize};
            sky_cond_layer = new SymbolLayer("sky_cond", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setProperties(
                    iconTranslate(icon_offset),
                    textOffset(text_offset));
            // The detailed layers appear from zoom 9. The "_high" variants cover zoom 2 to 9, so
            // the two sets hand over at zoom 9.
            sky_cond_layer.setMinZoom(9);
            // addLayerAbove places the layer relative to the wind heatmap layer, so markers draw
            // above the heatmaps stacked below it.
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");


        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("sky_cond_high");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("sky_cond_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(sky_cond_props);
            Float[] text_offset = new Float[]{1.0f, -1.25f};
            sky_cond_layer.setProperties(
                    iconOffset(new Float[]{0.0f, -1.25f* fontSize}),
                    textOffset(text_offset)
            );
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // Visibility

        sky_cond_props = new PropertyValue[] {
                textField("{visibility}"),
                iconOptional(true),
                textHaloColor( match( get( "visibility_color" ), literal("black"), stop( "green", "green" ), stop( "red", "red" ),
                        stop( "amber", AMBER))),
                textHaloWidth(6f), textColor (Color.WHITE), textFont(roboto_regular),
                textOffset(new Float[]{-0.0f, -3.8f}), textAllowOverlap(true), textSize(fontScale)
        };
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("vis");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("vis", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    sky_cond_props
            );
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("vis_high");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("vis_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    sky_cond_props);
            // The low-zoom visibility label replaces the -3.8 em shared offset with -1.25 em, the
            // vertical slot shared by the other "_high" layers.
            sky_cond_layer.setProperties(textOffset(new Float[]{0.0f, -1.25f}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // Current weather string
        sky_cond_props = new PropertyValue[] {
                textField("{wx}"), iconOptional(true), textHaloColor(Color.rgb(218, 112, 214)),
                textHaloWidth(6f), textColor (Color.WHITE), textFont(roboto_regular),
                 textAllowOverlap(true), textSize(fontScale)
        };
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("metar_wx");
        if(sky_cond_layer==null) {
            Float[] text_offset = new Float[]{0.1f, -4.9f};
            sky_cond_layer = new SymbolLayer("metar_wx", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    sky_cond_props);
            sky_cond_layer.setProperties(textOffset(text_offset));
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // Temps
        float fontYOffset = -2.7f;

        sky_cond_props = new PropertyValue[] {
                iconOptional(true),
                textHaloWidth(6f), textHaloColor(match( get( "temp_color" ), literal("black"),
                        stop( "green", "green" ), stop( "red", "red" ), stop( "amber", AMBER))),
                textColor (Color.WHITE), textFont(roboto_regular), textAnchor(Property.TEXT_ANCHOR_RIGHT),
                textAllowOverlap(true), textSize(fontScale),
                textOffset(new Float[]{-0.2f, fontYOffset}),
        };
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("temp_c");
        // Only the layer for the unit selected at creation time is built. Switching units later
        // builds the other unit's layer on the next call, and the first one stays on the map.
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Centigrade) {
            sky_cond_layer = new SymbolLayer("temp_c", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{temp_c}"));
            // The shared array has no textField. That is why textField is set separately for each
            // unit before the shared properties are applied.
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("temp_f");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Fahrenheit) {
            sky_cond_layer = new SymbolLayer("temp_f", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{temp_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("tempc_high");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Centigrade) {
            sky_cond_layer = new SymbolLayer("tempc_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{temp_c}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{0.0f, -1.25f}),
                    iconOffset(new Float[]{0.0f, -1.25f*fontSize}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("tempf_high");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Fahrenheit) {
            sky_cond_layer = new SymbolLayer("tempf_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{temp_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{0.0f, -1.25f}),
                    iconOffset(new Float[]{0.0f, -1.25f* fontSize}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // dewpoint

        sky_cond_props = new PropertyValue[] {
                iconOptional(true),
                textHaloWidth(6f), textHaloColor( match( get( "dew_color" ), literal("black"),
                        stop( "green", "green" ), stop( "red", "red" ), stop( "amber", AMBER))),
                textColor (Color.WHITE), textFont(roboto_regular), textAnchor(Property.TEXT_ANCHOR_LEFT),
                textAllowOverlap(true), textSize(fontScale),
                textOffset(new Float[]{0.2f, fontYOffset}),
        };
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("dew_c");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Centigrade) {
            sky_cond_layer = new SymbolLayer("dew_c", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{dew_c}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("dew_f");
        if(sky_cond_layer==null && Prefs.temp_type == Prefs.TempTypes.Fahrenheit) {
            sky_cond_layer = new SymbolLayer("dew_f", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{dew_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("dewc_high");
        // Unlike the temperature layers, both dewpoint "_high" layers are always built. The unit
        // is chosen through the visibility property at creation.
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("dewc_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{dew_c}"));
            sky_cond_layer.setProperties(sky_cond_props);
            // This visibility is fixed when the layer is created, so a later unit change does not
            // update it here.
            sky_cond_layer.setProperties(visibility(Prefs.temp_type == Prefs.TempTypes.Centigrade ? Property.VISIBLE : Property.NONE));
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{0.0f, -1.25f}),
                    iconOffset(new Float[]{0.0f, -1.25f * fontSize}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("dewf_high");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("dewf_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{dew_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setProperties(visibility(Prefs.temp_type == Prefs.TempTypes.Fahrenheit ? Property.VISIBLE : Property.NONE));
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{0.0f, -1.25f}),
                    iconOffset(new Float[]{0.0f, -1.25f* fontSize}));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            // This layer goes through addLayer, not addLayerAbove, so its stacking position is not
            // tied to the wind heatmap layer.
            mapboxMap.addLayer(sky_cond_layer);
        }

        // dewpoint spread
        sky_cond_props = new PropertyValue[] {
                iconOptional(true),
                textHaloWidth(6f), textHaloColor( match( get( "spread_color" ), literal("black"),
                        stop( "green", "green" ), stop( "red", "red" ), stop( "amber", AMBER))),
                textColor (Color.WHITE), textFont(roboto_regular), textAnchor(Property.TEXT_ANCHOR_LEFT),
                textAllowOverlap(true), textSize(fontScale),
                textOffset(new Float[]{0.2f, -1.25f}),
        };
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("spread_c");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("spread_c", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{spread_c}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            // The unit is again chosen by visibility at creation. Both spread layers are built
            // regardless of the unit.
            sky_cond_layer.setProperties(visibility(Prefs.temp_type == Prefs.TempTypes.Centigrade ? Property.VISIBLE : Property.NONE));

            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("spread_f");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("spread_f", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    textField("{spread_f}"));
            sky_cond_layer.setProperties(sky_cond_props);
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            sky_cond_layer.setProperties(visibility(Prefs.temp_type == Prefs.TempTypes.Fahrenheit ? Property.VISIBLE : Property.NONE));
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }
        // Wind

        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("wind");
        sky_cond_props = new PropertyValue[] {
                textField("{wind}"),
                iconOptional(true),
                textHaloColor( match( get( "wind_color" ), literal("black"), stop( "green", "green" ), stop( "red", "red" ),
                        stop( "amber", AMBER))),
                textHaloWidth(6f), textColor (Color.WHITE), textFont(roboto_regular),
                textAllowOverlap(true), iconImage(get("wind_arrow")),textAnchor(Property.TEXT_ANCHOR_RIGHT),
                textAllowOverlap(true),iconSize(marker_scale), iconAllowOverlap(true),
                textSize(fontScale),
                iconRotate(toNumber(get("wind_dir")))
        };

        if(sky_cond_layer==null) {
            // The arrow is shifted left by 1.3 × fontSize pixels. The right-anchored text moves 2
            // em left, so the speed label sits to the left of the arrow.
            Float[] icon_translate = new Float[]{-1.3f * fontSize, -1.75f * fontSize};
            Float[] text_offset = new Float[]{-2.0f, -1.75f};
            sky_cond_layer = new SymbolLayer("wind", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(sky_cond_props);

            sky_cond_layer.setProperties(
                    textOffset(text_offset),
                    iconTranslate(icon_translate));
            sky_cond_layer.setMinZoom(2);
            // The minimum zoom set last is the one the layer keeps.
            sky_cond_layer.setMinZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");

        }
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("wind_high");
        if(sky_cond_layer==null) {
            sky_cond_layer = new SymbolLayer("wind_high", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(sky_cond_props);
            Float[] icon_translate = new Float[]{-1.3f*fontSize, -1.25f*fontSize};
            sky_cond_layer.setProperties(
                    textOffset(new Float[]{-2.0f,-1.25f}),
                    iconTranslate(icon_translate));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);

            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }

        // Flight rule status icons
        sky_cond_layer = (SymbolLayer) mapboxMap.getLayer("flight_rule");
        if(sky_cond_layer==null) {
            Float[] text_offset = new Float[]{0.0f*fontSize, -1.25f*fontSize};
            sky_cond_layer = new SymbolLayer("flight_rule", "wx")
                    .withSourceLayer("wxmarkers");
            sky_cond_layer.setProperties(
                    iconImage(
                            match(get("flight_rule"),
                                    literal(""),
                                    stop("VFR", "green_dot"),
                                    stop("MVFR", "blue_dot"),
                                    stop("IFR", "red_dot"),
                                    stop("LIFR", "lifr_dot"))));

            sky_cond_layer.setProperties(
                    iconSize(marker_scale),
                    iconAllowOverlap(true),
                    textOptional(true),
                    iconTranslate(text_offset));
            sky_cond_layer.setMinZoom(2);
            sky_cond_layer.setMaxZoom(9);
            mapboxMap.addLayerAbove(sky_cond_layer, "overlay_metar-heatmap-wind");
        }


        // These are the low-zoom layers that compete for one overlay slot. turfOffAlElse gets this
        // list together with the name picked from the stored selection.
        List<String> layers = new ArrayList<>();
        layers.add("sky_cond_high");
        layers.add("tempc_high");
        layers.add("tempf_high");
        layers.add("dewc_high");
        layers.add("dewf_high");
        layers.add("spread_c");
        layers.add("spread_f");
        layers.add("flight_rule");
        layers.add("wind_high");
        layers.add("vis_high");

        // A stored overlay value that matches none of the menu constants falls through to the
        // sky-condition layer.
        if (MenuHelper.METAR_SKY_COND.equals(selected_metar_overlay)) {
            turfOffAlElse(layers, "sky_cond_high");
        }
        else if (MenuHelper.METAR_TEMP.equals(selected_metar_overlay)) {
            // Temperature, dewpoint and spread each choose the layer matching the current unit
            // setting.
            if (Prefs.temp_type == Prefs.TempTypes.Centigrade) {
                turfOffAlElse(layers, "tempc_high");
            }
            else {
                turfOffAlElse(layers, "tempf_high");
            }
        }
        else if (MenuHelper.METAR_DEW_PT.equals(selected_metar_overlay)) {
            if (Prefs.temp_type == Prefs.TempTypes.Centigrade) {
                turfOffAlElse(layers, "dewc_high");
            }
            else {
                turfOffAlElse(layers, "dewf_high");
            }
        }
        else if (MenuHelper.METAR_SPREAD.equals(selected_metar_overlay)) {
            if (Prefs.temp_type == Prefs.TempTypes.Centigrade) {
                turfOffAlElse(layers, "spread_c");
            }
            else {
                turfOffAlElse(layers, "spread_f");
            }
        }
        else if (MenuHelper.METAR_WIND.equals(selected_metar_overlay)) {
            turfOffAlElse(layers, "wind_high");
        }
        else if (MenuHelper.METAR_VIS.equals(selected_metar_overlay)) {
            turfOffAlElse(layers, "vis_high");
        }
        else if (MenuHelper.METAR_FLIGHT_RULES.equals(selected_metar_overlay)) {
            turfOffAlElse(layers, "flight_rule");
        }
        else {
            turfOffAlElse(layers, "sky_cond_high");
        }

        // Turn off or on the wind, temperature, and sky cond distinct layers

        if (!MenuHelper.overlay_selected[8]) {
            hideMapVisibility("sky_cond");
            hideMapVisibility("temp_c");
            hideMapVisibility("temp_f");
            hideMapVisibility("dew_c");
            hideMapVisibility("dew_f");
            hideMapVisibility("wind");
            hideMapVisibility("vis");
            hideMapVisibility("metar_wx");
            hideMapVisibility("sky_cond_high");
            hideMapVisibility("tempc_high");
            hideMapVisibility("tempf_high");
            hideMapVisibility("dewc_high");
            hideMapVisibility("dewf_high");
            hideMapVisibility("spread_c");
            hideMapVisibility("spread_f");
            hideMapVisibility("flight_rule");
            hideMapVisibility("wind_high");
            hideMapVisibility("vis_high");
        }
        else {
            // Only the detailed layers are shown here. The "_high" layers stay as turfOffAlElse
            // left them, so the low-zoom overlay choice is kept.
            showMapVisibility("sky_cond");
            showMapVisibility("temp_c");
            showMapVisibility("temp_f");
            showMapVisibility("dew_c");
            showMapVisibility("dew_f");
            showMapVisibility("wind");
            showMapVisibility("vis");
            showMapVisibility("metar_wx");
        }

        // Turn off or on the heatmap layers
        if (!MenuHelper.overlay_selected[7]) {
            hideMapVisibility("overlay_metar-heatmap-flight-rule");
            hideMapVisibility("overlay_metar-heatmap-temp");
            hideMapVisibility("overlay_metar-heatmap-wind");
            hideMapVisibility("overlay_metar-heatmap-sky-cond");
            hideMapVisibility("overlay_metar-heatmap-vis");
            hideMapVisibility("overlay_metar-heatmap-dew");
            hideMapVisibility("overlay_metar-heatmap-spread");
        }
        else {
            // The marker list has already been used above, so it is cleared and reused for the
            // heatmap names.
            layers.clear();

            layers.add("overlay_metar-heatmap-sky-cond");
            layers.add("overlay_metar-heatmap-temp");
            layers.add("overlay_metar-heatmap-dew");
            layers.add("overlay_metar-heatmap-spread");
            layers.add("overlay_metar-heatmap-wind");
            layers.add("overlay_metar-heatmap-vis");
            layers.add("overlay_metar-heatmap-flight-rule");


            // The heatmap is chosen from the same stored overlay value as the low-zoom markers, so
            // both show the same quantity.
            if (MenuHelper.METAR_SKY_COND.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-sky-cond");
            }
            else if (MenuHelper.METAR_TEMP.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-temp");
            }
            else if (MenuHelper.METAR_DEW_PT.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-dew");
            }
            else if (MenuHelper.METAR_SPREAD.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-spread");
            }
            else if (MenuHelper.METAR_WIND.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-wind");
            }
            else if (MenuHelper.METAR_VIS.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-vis");
            }
            else if (MenuHelper.METAR_FLIGHT_RULES.equals(selected_metar_overlay)) {
                turfOffAlElse(layers, "overlay_metar-heatmap-flight-rule");
            }
            else {
                // An unrecognised selection here passes "sky_cond_high", which is not in the
                // heatmap list just built.
                turfOffAlElse(layers, "sky_cond_high");
            }


        }

        Long tsEndMetar=Calendar.getInstance().getTimeInMillis();
        // The time is logged under the "startup" tag in milliseconds, using the difference between
        // the two Calendar readings.
        Log.i("startup", "Wx markers total time "+(tsEndMetar-tsStartMetar)+ " ms");

    }

}
