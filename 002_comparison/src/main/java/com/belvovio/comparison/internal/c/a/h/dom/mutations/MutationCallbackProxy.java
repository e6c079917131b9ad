/*
 * Forwards one stored mutation callback call: beginInvoke passes the held items and observer to
 * callback.invoke, so all three fields must be set before it runs.
 */
package com.belvovio.comparison.internal.c.a.h.dom.mutations;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Remoting.DelegatingProxy;

class MutationCallbackProxy extends DelegatingProxy {
    MutationCallback callback;
    Iterable items;
    MutationObserver observer;

    @Override
    public void beginInvoke() {
        callback.invoke(items, observer);
    }
}
