/*
 * Receives the Boolean outcome of a REST call on behalf of a TabHostActivity; success and failure
 * are both accepted and lead to no action.
 */
package us.alvolin.efb.activities;

import us.alvolin.efb.common.RestCallback;
import us.alvolin.efb.rest.RestException;

class TabHostCallback implements RestCallback<Boolean> {
    final TabHostActivity tabHostActivity;

    TabHostCallback(TabHostActivity cb) {
        super();
        tabHostActivity = cb;
    }

    @Override
    public void onSuccess(Boolean result) {
        // nothing to do here
    }

    @Override
    public void onFailure(RestException e) {
        // nothing to do here
    }
}
