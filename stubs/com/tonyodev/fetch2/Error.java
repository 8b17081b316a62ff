// Stand-in for fetch2 Error (the Fetch download library is not served here): the HTTP status of a refused download, or -1 for an I/O failure.
package com.tonyodev.fetch2;

/**
 * Fetch's own Error is an enum of fixed kinds.
 */
public final class Error {
    public static final Error NONE = new Error(0, null);

    private final int value;
    private final Throwable throwable;

    Error(int value, Throwable throwable) {
        this.value = value;
        this.throwable = throwable;
    }

    public int getValue() {
        return value;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "Error " + value + (throwable != null ? ": " + throwable.getMessage() : "");
    }
}
