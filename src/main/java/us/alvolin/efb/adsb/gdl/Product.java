package us.alvolin.efb.adsb.gdl;

/**
 * A FIS-B product carried in an uplink's application data (DO-267A).
 */
public abstract class Product {
}
