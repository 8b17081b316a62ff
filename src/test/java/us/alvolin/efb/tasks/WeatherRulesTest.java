/*
 * Calls the weather code directly, without starting the app: MetarHandler parsing and MetarParser
 * marker building, TFRDownloadTask's GeoJSON built from GlobalStore.tfrs, and GFSDB wind lookups.
 * Before each test the airport database is loaded and WeatherFeeds.freshProcess is called. Results
 * are read back from map features, feature properties and the returned WindsAloft objects.
 */
package us.alvolin.efb.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static us.alvolin.efb.WeatherFeeds.features;
import static us.alvolin.efb.WeatherFeeds.sqlite;
import static us.alvolin.efb.WeatherFeeds.text;

import android.content.Context;

import com.mapbox.geojson.Feature;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.alvolin.efb.TestData;
import us.alvolin.efb.WeatherFeeds;
import us.alvolin.efb.XML.MetarHandler;
import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;
import us.alvolin.efb.db.DBConnector;
import us.alvolin.efb.db.GFSDB;
import us.alvolin.efb.db.WxDB;
import us.alvolin.efb.model.base.Location;
import us.alvolin.efb.model.base.TFR;
import us.alvolin.efb.model.base.TFRRegion;
import us.alvolin.efb.model.weather.Metar;
import us.alvolin.efb.windsaloft.WindsAloft;

/** The rules that the weather jobs rest on: METAR decoding and marker colours, TFR effective times, winds by level. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {
    private Context ctx;

    @Before
    public void storage() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        TestData.airportDb();
        WeatherFeeds.freshProcess();
    }

    @Test
    public void metarsDecodeToFlightRulesCeilingsAndMarkerColours() throws Exception {
        MetarHandler handler = new MetarHandler();
        // The METAR file is fed to a SAX parser as UTF-8 bytes, with MetarHandler collecting the
        // parsed reports.
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(text("wx/metars.xml").getBytes("UTF-8")), handler);
        Map<String, Metar> metars = new HashMap<>();
        for (Metar m : handler.getMetars()) {
            // Reports are keyed by station id, so a later report for the same station replaces the
            // earlier one.
            metars.put(m.getStation_id(), m);
        }
        // the lowest broken layer is the ceiling, and an overcast above it is not the coverage
        assertEquals(Metar.Coverage.Broken, metars.get("KMSN").getCoverage());
        assertEquals(2000, metars.get("KMSN").getCeiling());
        assertEquals(Metar.Coverage.Overcast, metars.get("KMKE").getCoverage());
        assertEquals(" Light Rain", metars.get("KJVL").getParsedWxString());

        // The major stations are loaded from WxDB into GlobalStore before the markers are built.
        GlobalStore.major_stations.putAll(WxDB.getMajorWeatherStations());
        MetarParser.prepareWxMarkers(ctx, metars, false, 1L);
        Map<String, Map<String, String>> markers = new HashMap<>();
        for (Map<String, String> marker : features("wx", "wxmarkers", 43.98, -88.56)) {
            markers.put(marker.get("code"), marker);
        }
        Map<String, String> osh = markers.get("KOSH");
        // One joined string per station keeps every expected value in a fixed order. Wind is given
        // as "20.0kt", visibility in sm and ceiling in ft, each followed by its colour.
        assertEquals("VFR red 270 20.0kt amber 10sm green 25000ft green green",
                String.join(" ", osh.get("flight_rule"), osh.get("temp_color"), osh.get("wind_dir"), osh.get("wind"), osh.get("wind_color"),
                        osh.get("visibility"), osh.get("visibility_color"), osh.get("ceiling"), osh.get("ceiling_color"), osh.get("spread_color")));
        Map<String, String> msn = markers.get("KMSN");
        // KMSN at 4 sm with a 2000 ft ceiling must come out as MVFR, with both of those values
        // amber.
        assertEquals("MVFR green 4sm amber 2000ft amber red red",
                String.join(" ", msn.get("flight_rule"), msn.get("wind_color"), msn.get("visibility"), msn.get("visibility_color"),
                        msn.get("ceiling"), msn.get("ceiling_color"), msn.get("dew_color"), msn.get("spread_color")));
        Map<String, String> jvl = markers.get("KJVL");
        // KJVL at 2 sm with an 800 ft ceiling must come out as IFR, with its wind shown by the red
        // arrow.
        assertEquals("IFR red arrow_red 2sm red 800ft red",
                String.join(" ", jvl.get("flight_rule"), jvl.get("wind_color"), jvl.get("wind_arrow"), jvl.get("visibility"),
                        jvl.get("visibility_color"), jvl.get("ceiling"), jvl.get("ceiling_color")));
        // calm wind and visibility under half a mile are left off
        Map<String, String> mke = markers.get("KMKE");
        assertEquals("LIFR", mke.get("flight_rule"));
        assertFalse(mke.containsKey("wind") || mke.containsKey("visibility"));
    }

    private static void tfr(String notam, String effective) {
        TFR tfr = new TFR();
        tfr.setNotam(notam);
        tfr.setType("HAZARDS");
        TFRRegion region = new TFRRegion();
        region.setEffective(effective);
        // Four points with the last equal to the first, which closes the ring of the region.
        region.getLocations().add(new Location(43.8, -88.7));
        region.getLocations().add(new Location(43.8, -88.4));
        region.getLocations().add(new Location(44.1, -88.4));
        region.getLocations().add(new Location(43.8, -88.7));
        tfr.getRegions().add(region);
        GlobalStore.tfrs.put(notam, tfr);
    }

    @Test
    public void tfrsAreActiveNowOrWithinADayByTheirEffectiveTimes() throws Exception {
        // Matches the "MM/dd/yyyy at HH:mm AM" part of the effective text, with the " UTC" suffix
        // appended separately.
        SimpleDateFormat utc = new SimpleDateFormat("MM/dd/yyyy 'at' HH:mm aa");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long hour = 3600 * 1000;
        long now = System.currentTimeMillis();
        // Started long ago and ends far ahead, so "TT": active now and within a day.
        tfr("now", "From 01/01/2000 at 10:00 AM UTC to 01/01/2100 at 11:00 AM UTC");
        // Starts in 12 hours, so "FT": not active now, but active within 24 hours.
        tfr("soon", "From " + utc.format(now + 12 * hour) + " UTC to " + utc.format(now + 36 * hour) + " UTC");
        // Starts in 48 hours, beyond the next day, so "FF".
        tfr("later", "From " + utc.format(now + 48 * hour) + " UTC to " + utc.format(now + 72 * hour) + " UTC");
        tfr("over", "From 01/01/2000 at 10:00 AM UTC to 01/02/2000 at 10:00 AM UTC");
        tfr("unknown", "Until further notice");

        Map<String, String> active = new HashMap<>();
        // saveGeojson builds one feature per stored TFR. Its two flags are concatenated, for
        // example "F" + "T" gives "FT".
        for (Feature f : new TFRDownloadTask(ctx).saveGeojson().features()) {
            active.put(f.getStringProperty("notam"), f.getStringProperty("active_now") + f.getStringProperty("active_24hr"));
        }
        assertEquals("TT", active.get("now"));
        assertEquals("FT", active.get("soon"));
        assertEquals("FF", active.get("later"));
        assertEquals("FF", active.get("over"));
        // times that can't be read show the TFR as active
        assertEquals("TT", active.get("unknown"));
    }

    @Test
    public void windsAreInterpolatedBetweenTheLevelsAroundTheAltitude() throws Exception {
        // The GFS database file is rewritten from the script, and forceClose drops any open
        // connection so the next query opens the new file.
        File gfs = new File(Prefs.storage_root + "/databases/" + DBConnector.GFS_DB);
        Files.write(gfs.toPath(), sqlite("wx/gfs.sql"));
        DBConnector.forceClose(DBConnector.GFS_DB);
        long t = 1704110400;

        // below the lowest level: that level as it is
        WindsAloft low = GFSDB.getWindsAloft(43.98, -88.56, t, 1000);
        // 1000 ft lies below the lowest level, so that level's 350 degrees, 20 kt and 5 come back
        // unchanged.
        assertEquals("350 20 5", Math.round(low.getDirection()) + " " + Math.round(low.getSpeed()) + " " + Math.round(low.getTemp()));
        // halfway between 350 and 010 at 20 kt: from the north, not from the south
        WindsAloft across = GFSDB.getWindsAloft(43.98, -88.56, t, 2500);
        // 350 and 010 are 20 degrees apart across north, so the midpoint is 360, checked as 0
        // through % 360 rather than the 180 a plain average gives.
        assertEquals("0 20 3", Math.round(across.getDirection()) % 360 + " " + Math.round(across.getSpeed()) + " " + Math.round(across.getTemp()));
        // a level without a direction: no wind, yet the temperature
        WindsAloft missing = GFSDB.getWindsAloft(43.98, -88.56, t, 6000);
        // A direction of 9999 marks the missing wind, while the temperature of -3 is still
        // returned.
        assertEquals("9999 -3", Math.round(missing.getDirection()) + " " + Math.round(missing.getTemp()));
        // no grid point there
        assertEquals(0, GFSDB.getWindsAloft(30.0, -100.0, t, 2500).getAlt());
    }
}
