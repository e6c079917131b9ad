/*
 * Runs the stored predicate on the stored value and hands the boolean result to that predicate's
 * pushResult.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.lib.net.runtime.internal.ms.core.System.Remoting.DelegatingProxy;

class PredicateProxy extends DelegatingProxy {
    Predicate predicate;
    Object value;

    @Override
    public void beginInvoke() {
        // predicate must be set before beginInvoke runs.
        predicate.pushResult(predicate.invoke(value));
    }
}
