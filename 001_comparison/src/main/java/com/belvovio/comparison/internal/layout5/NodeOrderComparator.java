/*
 * Orders comparison elements by their order date, with null sorting first and the same element or
 * equal dates giving 0.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.base.Defaults.ObjUtil;

import java.util.Comparator;

class NodeOrderComparator implements Comparator {
    public final int compareNodes(ComparisonElement first, ComparisonElement second) {
        if (first == null && second == null)
            return 0;

        if (first == null)
            return -1;

        if (second == null)
            return 1;

        if (ObjUtil.equal(first, second))
            return 0;

        DateTime firstDate = first.get(TypeTags.orderDate).copy();
        DateTime secondDate = second.get(TypeTags.orderDate).copy();
        if (DateTime.isEqual(firstDate, secondDate))
            return 0;

        // An earlier date sorts first when DateTime.isSet holds for it against MIN; these checks
        // run before the MIN cases below.
        if (DateTime.isBefore(firstDate, secondDate) && DateTime.isSet(firstDate, DateTime.MIN))
            return -1;

        if (DateTime.isAfter(firstDate, secondDate) && DateTime.isSet(secondDate, DateTime.MIN))
            return 1;

        // An earlier date equal to MIN that was not caught above sorts after the later one.
        if (DateTime.isBefore(firstDate, secondDate) && DateTime.isEqual(firstDate, DateTime.MIN))
            return 1;

        if (DateTime.isAfter(firstDate, secondDate) && DateTime.isEqual(secondDate, DateTime.MIN))
            return -1;

        // Any remaining combination is treated as equal.
        return 0;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareNodes((ComparisonElement) first, (ComparisonElement) second);
    }
}
