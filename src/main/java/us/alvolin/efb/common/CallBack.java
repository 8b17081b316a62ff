/*
 * T appears in no method here; onFailure always receives a RestException.
 */
package us.alvolin.efb.common;

import us.alvolin.efb.rest.RestException;

/**
 * Failure side of a REST call; RestCallback adds the success side.
 */
public interface CallBack<T> {
    void onFailure(RestException exception);
}
