/*
 * A two-way callback: onSuccess receives a T, and onFailure receives an AlvoLinAppException with
 * its code.
 */
package us.alvolin.efb.common;

/**
 * Result of an app call (profile, purchase, airport database download).
 */
public interface AlvolinAppHandler<T> {
    void onSuccess(T object);

    void onFailure(AlvoLinAppException exception);
}
