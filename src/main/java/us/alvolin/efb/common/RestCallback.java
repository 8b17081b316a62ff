/*
 * Adds a typed onSuccess(T) to the CallBack contract it extends.
 */
package us.alvolin.efb.common;

public interface RestCallback<T> extends CallBack<T> {
    void onSuccess(T object);
}
