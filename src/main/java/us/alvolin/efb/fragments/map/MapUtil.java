/*
 * Declares an empty public class with no fields or methods.
 */
package us.alvolin.efb.fragments.map;

public class MapUtil {

}
