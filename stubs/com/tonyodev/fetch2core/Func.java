// Stand-in for fetch2core Func (the Fetch download library is not served here).
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
