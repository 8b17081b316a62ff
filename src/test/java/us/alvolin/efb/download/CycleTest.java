/*
 * Checks how Cycle reads a cycle line split on commas (a code, then a start and an end date in
 * MM/dd/yyyy form) and how it decides whether the cycle has expired.
 */
package us.alvolin.efb.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class CycleTest {
    /**
     * Returns today shifted by offset days (negative for the past), in the same MM/dd/yyyy form
     * the cycle lines use.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("MM/dd/yyyy").format(c.getTime());
    }

    private static Cycle cycle(String line) throws Exception {
        return new Cycle(line.split(","));
    }

    @Test
    public void parsesACycleLineAsTheFilesHoldIt() throws Exception {
        // split keeps the space before the start date and the trailing newline in the fields, so
        // these checks show that Cycle trims them.
        Cycle c = cycle("2401, 01/25/2024,03/20/2024\n");
        assertEquals("2401", c.getCode());
        assertEquals("01/25/2024", c.getStart());
        assertEquals("03/20/2024", c.getEnd());
        assertTrue(cycle("2403,03/21/2024,05/15/2024").getStart_date().after(c.getEnd_date()));
        // Each bad line must throw: only two fields, an ISO-style date, and a month of 13.
        for (String bad : new String[]{"2401,01/25/2024", "2401,2024-01-25,03/20/2024", "2401,13/45/2024,03/20/2024"}) {
            try {
                cycle(bad);
                fail(bad);
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void expiresOnceItsLastDayHasPassed() throws Exception {
        // A cycle that ended yesterday has expired; one ending today has not, so the whole last
        // day still counts.
        assertTrue(cycle("x," + day(-60) + "," + day(-1)).expired());
        assertFalse(cycle("x," + day(-55) + "," + day(0)).expired());
        assertFalse(cycle("x," + day(-5) + "," + day(50)).expired());
    }
}
