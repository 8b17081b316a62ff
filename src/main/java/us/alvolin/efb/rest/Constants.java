/*
 * Holds one shared map constant, EMPTY_MAP, built as an empty HashMap.
 */
package us.alvolin.efb.rest;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    public static final Map EMPTY_MAP = new HashMap();
}
