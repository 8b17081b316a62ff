/*
 * Declares a class with no fields or methods, so it holds no state and does nothing.
 */
package us.alvolin.efb.adapters;

public class TabletMenuAdapter {
}
