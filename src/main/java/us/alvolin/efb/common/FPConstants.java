/*
 * Lookup tables for flight planning that other classes read by index, so each array's order and
 * length matter. models is fixed-size, so adding to it throws, and its strings are zero-padded, so
 * "06" is not "6".
 */
package us.alvolin.efb.common;

import java.util.Arrays;
import java.util.List;

/**
 * Flight planning constants. The code gives only the arrays' use, so their contents are taken
 * from it, as each comment says.
 */
public class FPConstants {
    /**
     * The degree sign alone and with a C or F suffix, for labels.
     */
    public static final String degrees = "\u00B0";
    public static final String degrees_c = "\u00B0C";
    public static final String degrees_f = "\u00B0F";

    /**
     * Winds aloft forecast altitudes (ft), ascending: RoutePlanner reads 11 of them and accepts
     * 3000 to 53000, so these are the 11 levels of the FD winds aloft forecast.
     */
    public static final int[] altitudes = {3000, 6000, 9000, 12000, 18000, 24000, 30000, 34000, 39000, 45000, 53000};

    /**
     * GFS pressure levels (mbar) and their standard-atmosphere altitudes (ft), paired by index:
     * GFSDB reads 15 pairs and accepts up to 51800 ft; forecast.level in gfs.sqlite holds these
     * mbar values.
     */
    public static final int[] alts = {1800, 3200, 4800, 6400, 9900, 13800, 18300, 20800, 23600, 26600, 30100, 34000, 38700, 44600, 53100};
    /**
     * Parallel to alts: index 4 pairs 700 mbar with 9900 ft. Both arrays must keep 15 entries in
     * the same order, with pressure falling as altitude rises.
     */
    public static final int[] mbars = {950, 900, 850, 800, 700, 600, 500, 450, 400, 350, 300, 250, 200, 150, 100};

    /**
     * ETD offsets in minutes, indexed by GlobalStore.etd_index, the position in the ETD spinner:
     * the entries of R.array.etd_option_array, which are whole minutes, in the same order.
     */
    public static final int[] etds = {0, 30, 60, 90, 120, 180, 240, 360};

    /**
     * Forecast periods (hours) of the winds aloft data kept per AloftStation.
     */
    public static final List<String> models = Arrays.asList("06", "12", "24");
}
