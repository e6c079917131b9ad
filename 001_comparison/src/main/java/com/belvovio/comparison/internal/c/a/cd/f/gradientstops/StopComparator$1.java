/*
 * Adapts StopComparator.compareStops to the Comparer type. compare casts both arguments to
 * OrderedItem and delegates, so sorting with this comparer orders items by descending getOrder().
 */
package com.belvovio.comparison.internal.c.a.cd.f.gradientstops;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Comparer;

class StopComparator$1 extends Comparer {
    public int compareStops(com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ordering.OrderedItem first,
                            com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ordering.OrderedItem second) {
        return StopComparator.compareStops(first, second);
    }

	/**
	 * An argument that is not an OrderedItem fails the cast with a ClassCastException.
	 */
	@Override
	public int compare(Object first, Object second) {
		return compareStops((com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ordering.OrderedItem)first, (com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ordering.OrderedItem)second);
	}
}
