/*
 * Produces visitors, either from nothing through resolve or by building on a given visitor through
 * apply.
 */
package com.belvovio.comparison.internal.c.a.h.f.decorators2;

import com.belvovio.comparison.internal.c.a.h.f.walk.Visitor;

public interface StrategyResolver {
    Visitor resolve();

    Visitor apply(Visitor visitor);
}
