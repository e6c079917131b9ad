package com.belvovio.comparison.internal.c.a.cd.f.gradientstops;

import com.belvovio.comparison.internal.shapes.OrderedItem;

import com.belvovio.comparison.internal.layout5.NumberParser;

class StopComparator extends StopOrderBase {
    // Sorts in descending order.
    static int compareStops(com.belvovio.comparison.internal.shapes.OrderedItem first,
                            com.belvovio.comparison.internal.shapes.OrderedItem second) {
        // Negating the ascending result puts greater order values first; equal orders still
        // compare as 0.
        return NumberParser.compare(first.getOrder(), second.getOrder()) * -1;
    }
}
