/*
 * Commits a stored setting, calls the matching PrefUtils update method, and reads the result back
 * from the static fields of Prefs and GlobalStore that the rest of the app computes with. Each
 * update runs after its commit, so it sees the new value. The storage tests wrap the application
 * context so that a removable card can be present or absent.
 */
package us.alvolin.efb.lib.prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.tonyodev.fetch2.NetworkType;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.alvolin.efb.common.GlobalStore;
import us.alvolin.efb.common.Prefs;

/**
 * The settings as the app computes with them: units, storage folders and the download network.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    /**
     * Robolectric's application, holding the same "AlvoLin" preferences file the app uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("AlvoLin", Context.MODE_PRIVATE);

    @Test
    public void distancesAreShownInTheChosenUnitAndAnUnknownOneChangesNothing() {
        String[] choices = {"mi", "km", "nm"};
        // Units per nautical mile, so nm has the factor 1.0 and 1 nm shows as 1.852 km.
        double[] factors = {1.15078, 1.852, 1.0};
        String[] speeds = {" MPH", " KMH", " KT"};
        for (int i = 0; i < choices.length; i++) {
            prefs.edit().putString("DISTANCE_UNITS", choices[i]).commit();
            PrefUtils.updateGeneralSettings(prefs, "DISTANCE_UNITS");
            assertEquals(factors[i], Prefs.distance_factor, 0);
            // The unit labels begin with a space so they can follow a number directly.
            assertEquals(" " + choices[i], Prefs.distance_unit);
            assertEquals(speeds[i], Prefs.speed_unit);
        }
        prefs.edit().putString("DISTANCE_UNITS", "furlong").commit();
        PrefUtils.updateGeneralSettings(prefs, "DISTANCE_UNITS");
        assertEquals(1.0, Prefs.distance_factor, 0);
        assertEquals(" nm", Prefs.distance_unit);
    }

    @Test
    public void storedValuesBecomeTheUnitsTheAppCountsIn() {
        // Each value is stored with the type its update method reads: ints, strings, a float and a
        // boolean.
        prefs.edit().putInt("MAP_NEXRAD_OPACITY", 45).putInt("DOWNLOAD_WIFI_FREQUENCY", 15)
                .putString("ADSB_UPDATE_INTERVAL", "5").putString("LOG_RECORD_RATE", "4")
                .putFloat("FP_CLIMB_GPH", 10.55f).putBoolean("INCLUDE_SMALL_AIRPORTS", true).commit();
        PrefUtils.updateMapsSettings(prefs, "MAP_NEXRAD_OPACITY");
        PrefUtils.updateDownloadConstants(prefs);
        PrefUtils.updateADSBSettings(prefs);
        PrefUtils.updateLogTrackSettings(prefs, "LOG_RECORD_RATE");
        PrefUtils.updateFlightPlanConstants(prefs, "FP_CLIMB_GPH");
        PrefUtils.updateGeneralSettings(prefs, "INCLUDE_SMALL_AIRPORTS");

        // An opacity of 45 percent becomes the fraction 0.45.
        assertEquals(0.45f, Prefs.nexrad_alpha, 1e-6);
        // 15 minutes becomes 15 × 60 × 1000 = 900000 ms.
        assertEquals(15 * 60 * 1000L, Prefs.how_often_on_wifi);
        // The stored string "5" becomes 5000 ms.
        assertEquals(5000, Prefs.traffic_update_interval);
        // The stored rate "4" comes out as an interval of 2000 ms.
        assertEquals(2000, Prefs.gpsInterval);
        // The float 10.55f is stored slightly above 10.55, and it comes back as 10.6.
        assertEquals(10.6, GlobalStore.climb_fuel, 1e-9);
        // The flag is inverted: including small airports means not filtering them out.
        assertEquals(false, Prefs.filterSmallAirports);
    }

    /** A device whose getExternalFilesDirs lists a removable card after the primary storage. */
    private Context withCard(final File card) {
        // Primary storage always comes first, and the card is added second only when one is given.
        return new ContextWrapper(app) {
            @Override
            public File[] getExternalFilesDirs(String type) {
                return card == null ? new File[] {getExternalFilesDir(type)} : new File[] {getExternalFilesDir(type), card};
            }
        };
    }

    @Test
    public void chartsGoToTheCardOnlyWhenAskedAndOneIsThere() {
        File card = new File(app.getCacheDir(), "card");
        prefs.edit().putBoolean("USE_SD_CARD_FOR_CHARTS", true).commit();
        // Both the setting and a card are present, so charts go to the card's "AlvoLin" folder
        // while the cache stays in the app's external cache dir.
        PrefUtils.updateSystemConstants(withCard(card), prefs, "USE_SD_CARD_FOR_CHARTS");
        // Saved as the primary storage location for the comparisons below.
        String storage = Prefs.storage_root;
        assertEquals(card.getAbsolutePath() + "/AlvoLin", Prefs.chart_root);
        assertEquals(app.getExternalCacheDir().getAbsolutePath(), Prefs.cache_location);

        // The setting is still on but no card is listed, so charts fall back to primary storage.
        PrefUtils.updateSystemConstants(withCard(null), prefs, "USE_SD_CARD_FOR_CHARTS");
        assertEquals(storage, Prefs.chart_root);

        prefs.edit().putBoolean("USE_SD_CARD_FOR_CHARTS", false).commit();
        // A card is listed but the setting is off, so charts stay on primary storage.
        PrefUtils.updateSystemConstants(withCard(card), prefs, "USE_SD_CARD_FOR_CHARTS");
        assertEquals(storage, Prefs.chart_root);
        assertEquals(storage, Prefs.storage_root);
    }

    @Test
    public void largeDownloadsFollowTheAnyNetworkSwitch() {
        // The key must match exactly the name the app reads, as spelled here.
        prefs.edit().putBoolean("LARGE_DOWNOAD_NETWORK_ALL", true).commit();
        PrefUtils.updateSystemConstants(app, prefs, "LARGE_DOWNOAD_NETWORK_ALL");
        assertEquals(NetworkType.ALL, Prefs.network_type);
        prefs.edit().putBoolean("LARGE_DOWNOAD_NETWORK_ALL", false).commit();
        PrefUtils.updateSystemConstants(app, prefs, "LARGE_DOWNOAD_NETWORK_ALL");
        assertEquals(NetworkType.WIFI_ONLY, Prefs.network_type);
    }
}
