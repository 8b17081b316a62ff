// Stand-in for fetch2 NetworkType (the Fetch download library is not served here).
package com.tonyodev.fetch2;

/**
 * Only ALL and WIFI_ONLY here; Fetch's NetworkType also has GLOBAL_OFF and UNMETERED.
 */
public enum NetworkType {
    ALL, WIFI_ONLY
}
