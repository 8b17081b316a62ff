/*
 * Checks airport lookups against the airport database that TestData installs before each test;
 * every connection is closed again after each test, so each starts from that same installed data.
 * Each test reads the data only through the static AirportDB, ProcDB, DBDownloadUtils and GFSDB
 * calls. The winds test also installs the GFS database before it reads the model's start time and
 * asks for winds at that time.
 */
package us.alvolin.efb.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.alvolin.efb.TestData;
import us.alvolin.efb.download.Chart;
import us.alvolin.efb.download.DBDownloadUtils;
import us.alvolin.efb.download.Procedure;
import us.alvolin.efb.model.base.Airport;
import us.alvolin.efb.model.base.Frequency;
import us.alvolin.efb.model.base.Runway;
import us.alvolin.efb.model.flightplan.ApproachFix;
import us.alvolin.efb.windsaloft.WindsAloft;

/**
 * The rules the Airport tab rests on, read from the airport database that TestData makes: finding
 * an airport, nearby airports by distance, runway and frequency lists, plates and the A/FD, and
 * winds aloft at the airport.
 */
@RunWith(RobolectricTestRunner.class)
public class AirportDBTest {

    /**
     * Runs before every test, so each one reads the same freshly installed airport data.
     */
    @Before
    public void install() throws Exception {
        TestData.airportDb();
    }

    /**
     * Closes every open database connection after each test, so no connection opened in one test
     * carries into the next one's install.
     */
    @After
    public void close() {
        DBConnector.closeAll();
    }

    /**
     * Joins the airport codes with one space between them and none at the ends, e.g. [KMKE, KUNU]
     * gives "KMKE KUNU"; an empty list gives an empty string.
     */
    private static String codes(List<Airport> airports) {
        StringBuilder sb = new StringBuilder();
        for (Airport a : airports) sb.append(a.getCode()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void airportFoundByIdentOrFaaIdOrInTheGlobalDataAndAMissingOneIsNull() {
        assertEquals("KOSH", AirportDB.getAirportSummary("KOSH").getCode());
        // The FAA id without the leading K resolves to the NFD record filed under its ICAO ident.
        Airport byFaaId = AirportDB.getAirportSummary("OSH");
        assertEquals("KOSH", byFaaId.getCode());
        assertEquals(Airport.Source.NFD, byFaaId.getSource());
        // A delta of 0 means the variation must equal 3.0 exactly.
        assertEquals(3.0, byFaaId.getVariation(), 0);

        // An airport outside the US comes from the global data, marked with Source.OUR, and the
        // full record carries its longest runway, country and frequencies.
        Airport abroad = AirportDB.getAirportFull("CYYZ");
        assertEquals(Airport.Source.OUR, abroad.getSource());
        assertEquals(11120, abroad.getLongest_runway());
        assertEquals("CA", abroad.getCountry());
        assertEquals(2, abroad.getOur_frequencies().size());

        // An unknown code gives null from both the summary and the full lookup, not an empty
        // airport.
        assertNull(AirportDB.getAirportSummary("ZZZZ"));
        assertNull(AirportDB.getAirportFull("ZZZZ"));
    }

    @Test
    public void nearbyAirportsNearestFirstWithTheGlobalDataOnlyNorthOf40() {
        // at KMKE: KUNU 45 nm, KJVL 54 nm, KORD 58 nm ...; as many as asked for
        List<Airport> near = AirportDB.findAirportsWithinDistance(42.95, -87.90, 50, 3);
        // The last argument caps the list at three entries, and the airport at the search point
        // itself comes first.
        assertEquals("KMKE KUNU KJVL", codes(near));
        // Compares neighbours pairwise, so equal distances pass but any decrease fails.
        for (int i = 1; i < near.size(); i++) assertTrue(near.get(i - 1).getDistance() <= near.get(i).getDistance());

        // near Windsor: the airport abroad first, the US row of the global data left out
        List<Airport> windsor = AirportDB.findAirportsWithinDistance(42.3, -83.0, 50, 20);
        assertEquals("CYQG", windsor.get(0).getCode());
        // The country is the assertion message, so a failure names the country that slipped in.
        for (Airport a : windsor) assertTrue(a.getCountry(), !"US".equals(a.getCountry()));

        // south of 40N only the NFD data: Chicago found, Windsor not
        List<Airport> south = AirportDB.findAirportsWithinDistance(39.9, -86.0, 50, 20);
        // At 39.9N the search point lies south of 40N, so the result holds only NFD airports.
        assertEquals("KORD", south.get(0).getCode());
        assertFalse(codes(south).contains("CYQG"));
    }

    @Test
    public void runwayListsLeaveOutHelipadsAndShortOrUnsurveyedRunways() {
        // Of KOSH's runways only three remain once ids starting with H and the short or unsurveyed
        // ones are dropped; none of them starts with H.
        List<Runway> runways = AirportDB.getFAARunways("KOSH", "OSH");
        assertEquals(3, runways.size());
        for (Runway r : runways) assertFalse(r.getID().startsWith("H"));
        assertEquals(3, AirportDB.getFAARunwaysSummary("KOSH").size());

        // the map draws the runways of towered airports, keyed by NFD ident
        Map<String, List<Runway>> drawn = AirportDB.loadAllRunwaySummaries();
        assertEquals(3, drawn.get("KOSH").size());
        assertTrue(drawn.get("KORD").get(0).isAtc());
        // An airport left out of the map's set has no key at all, so the lookup gives null rather
        // than an empty list.
        assertNull(drawn.get("KUNU"));
    }

    @Test
    public void frequenciesRankedWithTheAsosOfTheFaaRecord() {
        List<Frequency> freqs = AirportDB.getAirportFull("KUNU").getAirportDetail().getFreqs();
        List<String> shown = new ArrayList<>();
        for (Frequency f : freqs) shown.add(f.getType() + " " + f.getFreq() + " " + f.getUse());
        // a type that the ranking does not name comes last
        assertEquals("[CTAF 122.8 , ASOS 118.325 920-555-0106, UNICOM 122.8 , Center 125.75 CHICAGO CENTER]", shown.toString());
        // The pattern as written matches two frequency rows.
        assertEquals(2, AirportDB.getFrequencies("26400.*A").size());
    }

    @Test
    public void platesAndChartSupplementFoundForTheAirportAndItsVolume() {
        Procedure apd = ProcDB.getProcedures("KOSH", "APD").get(0);
        assertEquals("EC1", apd.getRegion());
        assertEquals("00166AD.png", apd.getPdf());
        assertNotNull(apd.getGeorefInfo());
        // An airport without an airport diagram gives an empty list, not null.
        assertTrue(ProcDB.getProcedures("KMKE", "APD").isEmpty());

        List<Procedure> coded = ProcDB.getNFDProcedures("KOSH", null);
        assertEquals(1, coded.size());
        assertEquals("I36", coded.get(0).getNfd());
        List<String> fafMap = new ArrayList<>();
        // The final fixes come back with the FAF before the MAP.
        for (ApproachFix f : ProcDB.getFinalWaypoints("KOSH", "I36", true, "")) fafMap.add(f.getName());
        assertEquals("[KATEE (FAF), RW36 (MAP)]", fafMap.toString());

        // A chart with only its file name set to the region is enough to list that region's
        // plates.
        Chart ec1 = new Chart();
        ec1.setFile_name("EC1");
        assertEquals(2, DBDownloadUtils.getPDFListForDTPP(ec1).size());
        assertEquals("ec_229_OSH.pdf", DBDownloadUtils.getAFD("KOSH"));
        // An airport with no chart supplement entry gives an empty string rather than null.
        assertEquals("", DBDownloadUtils.getAFD("KMSN"));
    }

    @Test
    public void windsAloftAtATableAltitudeAreThatLevelsWinds() throws Exception {
        // Installs the GFS data on top of the airport data, which is already in place.
        TestData.gfsDb();
        long t = GFSDB.getCurrentModelStartTime();
        // 3200 ft is the 900 mbar level
        WindsAloft at = GFSDB.getWindsAloft(43.98, -88.56, t, 3200);
        assertEquals(3200, at.getAlt());
        assertEquals(15, at.getSpeed(), 0.01);
        assertEquals(260, at.getDirection(), 0.01);
        assertEquals(5, at.getTemp(), 0.01);
        // halfway between 850 (20 kt from 270) and 800 mbar (25 kt from 275), as wind vectors
        WindsAloft between = GFSDB.getWindsAloft(43.98, -88.56, t, 5600);
        // As vectors, 20 kt from 270 and 25 kt from 275 average to about 22.48 kt from 272.8;
        // averaging speed and direction separately would give 22.5 kt from 272.5, so the direction
        // check tells the two methods apart.
        assertEquals(22.5, between.getSpeed(), 0.1);
        assertEquals(272.8, between.getDirection(), 0.1);
        // For this point south of the data the nearest grid index is 0.
        assertEquals(0, GFSDB.getNearestGrid(30, -90));
    }
}
