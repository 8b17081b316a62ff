/*
 * Single-method callback through which implementers receive an AccountStatus update.
 */
package us.alvolin.efb.listeners;

import us.alvolin.efb.billing.AccountStatus;

public interface AccountStatusListener {
    void onStatusUpdate(AccountStatus accountStatus);
}
