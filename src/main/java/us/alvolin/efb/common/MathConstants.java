/*
 * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
 */
package us.alvolin.efb.common;

public class MathConstants {
    public static long MILLISECS_PER_DAY = 24*60*60*1000 ;
}
