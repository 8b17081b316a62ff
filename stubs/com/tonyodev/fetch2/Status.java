// Stand-in for fetch2 Status (the Fetch download library is not served here).
package com.tonyodev.fetch2;

/**
 * Fetch's Status also has ADDED, REMOVED and DELETED, which this stub leaves out.
 */
public enum Status {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED
}
