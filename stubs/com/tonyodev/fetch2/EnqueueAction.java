// Stand-in for fetch2 EnqueueAction (the Fetch download library is not served here): a request for the same id or file replaces the earlier one.
package com.tonyodev.fetch2;

public enum EnqueueAction {
    REPLACE_EXISTING
}
