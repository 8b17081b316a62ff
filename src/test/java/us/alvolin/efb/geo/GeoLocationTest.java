/*
 * Checks GeoLocation's great-circle distance, bearing and bounding box against known airports and
 * worked cases. Every distance is computed with GeoConstants.EarthRadius_Kts as the radius, so the
 * results are in nautical miles, and bearings are degrees from true north. The bounding-box tests
 * cover the plain case, the date line and the pole.
 */
package us.alvolin.efb.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeoLocationTest {
    /**
     * Distance is the central angle times this radius. Because one degree of latitude gives 60 nm
     * below, the radius is about 60 × 180 / π ≈ 3437.7.
     */
    private static final double NM = GeoConstants.EarthRadius_Kts;

    @Test
    public void distanceInNauticalMilesAndTrueBearing() {
        GeoLocation ksfo = GeoLocation.fromDegrees(37.6189, -122.3750);
        GeoLocation klax = GeoLocation.fromDegrees(33.9425, -118.4081);
        // Allows a tolerance of 1 nm and 1 degree.
        assertEquals(293.0, ksfo.distanceTo(klax, NM), 1.0);
        assertEquals(137.0, ksfo.bearingTo(klax), 1.0);
        // the way back is westward: a bearing above 180, never negative
        assertEquals(320.0, klax.bearingTo(ksfo), 1.0);
        assertEquals(0.0, ksfo.distanceTo(ksfo, NM), 1e-9);
        // one degree of latitude is 60 nm, due north
        GeoLocation north = GeoLocation.fromRadians(Math.toRadians(38.6189), Math.toRadians(-122.3750));
        // The point is built from radians, and the next assertions check that it reads back the
        // same in degrees.
        assertEquals(60.0, ksfo.distanceTo(north, NM), 0.1);
        assertEquals(0.0, ksfo.bearingTo(north), 0.01);
        assertEquals(38.6189, north.getLatitudeInDegrees(), 1e-9);
    }

    @Test
    public void boundingBoxHoldsEveryPointWithinTheDistance() {
        GeoLocation center = GeoLocation.fromDegrees(40.0, -100.0);
        // box[0] holds the minimum latitude and longitude and box[1] the maximum.
        GeoLocation[] box = center.boundingCoordinates(100, NM);
        for (int brg = 0; brg < 360; brg += 15) {
            // Points 99.9 nm away, every 15 degrees of bearing, sit just inside the 100 nm radius
            // so rounding cannot push them out.
            GeoLocation p = GeoUtils.getPointAtDistBearing(40.0, -100.0, brg, 99.9);
            assertTrue(p.getLatitudeInRadians() >= box[0].getLatitudeInRadians()
                    && p.getLatitudeInRadians() <= box[1].getLatitudeInRadians());
            assertTrue(p.getLongitudeInRadians() >= box[0].getLongitudeInRadians()
                    && p.getLongitudeInRadians() <= box[1].getLongitudeInRadians());
        }
        // At 60 nm per degree, 100 nm is 1.667 degrees, so the box runs from 38.333 to 41.667.
        assertEquals(40.0 - 100 / 60.0, box[0].getLatitudeInDegrees(), 0.01);
        assertEquals(40.0 + 100 / 60.0, box[1].getLatitudeInDegrees(), 0.01);
    }

    @Test
    public void boundingBoxAcrossTheDateLineAndOverAPole() {
        GeoLocation[] box = GeoLocation.fromDegrees(0.0, 179.9).boundingCoordinates(60, NM);
        // west bound greater than east bound tells the queries to OR the longitude tests
        assertTrue(box[0].getLongitudeInDegrees() > box[1].getLongitudeInDegrees());
        // At the equator 60 nm is one degree of longitude: 179.9 − 1 = 178.9, and 179.9 + 1 =
        // 180.9 wraps to −179.1.
        assertEquals(178.9, box[0].getLongitudeInDegrees(), 0.01);
        assertEquals(-179.1, box[1].getLongitudeInDegrees(), 0.01);

        box = GeoLocation.fromDegrees(89.5, 10.0).boundingCoordinates(60, NM);
        // 89.5 + 1 would pass the pole, so latitude stops at 90 and the longitudes span the full
        // −180 to 180.
        assertEquals(90.0, box[1].getLatitudeInDegrees(), 1e-9);
        assertEquals(-180.0, box[0].getLongitudeInDegrees(), 1e-9);
        assertEquals(180.0, box[1].getLongitudeInDegrees(), 1e-9);
    }
}
