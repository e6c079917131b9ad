/*
 * Holds the ordering rule for items by their getOrder value, which StopComparator$1 exposes as a
 * Comparer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.gradientstops;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

class StopComparator extends StopOrderBase {
    // Sorts in descending order.
    static int compareStops(com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ordering.OrderedItem first,
                            com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ordering.OrderedItem second) {
        // Negating the result of NumberParser.compare reverses the order, so an item with order 5
        // sorts before one with order 2.
        return NumberParser.compare(first.getOrder(), second.getOrder()) * -1;
    }
}
