/*
 * Mutable holder filled by route searches. compareTo orders by distance alone, so sorting puts the
 * nearest first; index and bearing play no part in the order.
 */
package us.alvolin.efb.geo;

/**
 * A candidate point of a route search: its index, its distance (nm, or a route length) and the
 * bearing to it. Sorts nearest first.
 */
public class PointDistance implements Comparable<PointDistance> {
    public int index;
    public double distance;
    public float bearing;

    @Override
    public int compareTo(PointDistance another) {
        return Double.compare(distance, another.distance);
    }
}
