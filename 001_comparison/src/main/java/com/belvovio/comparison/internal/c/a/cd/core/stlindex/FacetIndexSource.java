/*
 * Supplies facet indices as a deque of Integer; FacetListSource implements it.
 */
package com.belvovio.comparison.internal.c.a.cd.core.stlindex;

import com.belvovio.comparison.internal.c.a.cd.core.collections.PsObjectDeque;

public interface FacetIndexSource
{
    PsObjectDeque<Integer> getIndices();
}
