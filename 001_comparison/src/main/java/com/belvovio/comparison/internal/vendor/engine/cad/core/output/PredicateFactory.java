/*
 * Declares a factory that creates a PartPredicate for a given Shape2 configuration.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.output;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;

public interface PredicateFactory
{
    PartPredicate createPredicate(Shape2 cfg);
}
