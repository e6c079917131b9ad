/*
 * Chains two ValueGetters: invoke passes the argument to inner, then passes that result to outer.
 */
package com.belvovio.comparison.internal.c.a.h.f.linq;

import com.belvovio.comparison.internal.delegates.ValueGetter;

final class ComposedFunction extends ValueGetter {
    ValueGetter outer;
    ValueGetter inner;

    @Override
    public Object invoke(Object p) {
        return outer.invoke(inner.invoke(p));
    }
}
