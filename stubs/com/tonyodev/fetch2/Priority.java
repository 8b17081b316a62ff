// Stand-in for fetch2 Priority (the Fetch download library is not served here); queued downloads start highest first.
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}
