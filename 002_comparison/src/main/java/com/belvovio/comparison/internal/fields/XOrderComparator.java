/*
 * Orders revision nodes by abProperty36 with the latest first, treating the same node or equal
 * coordinates as equal. positionChildren relies on this to pick the latest child value.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.system.Coordinate;
import com.belvovio.comparison.internal.fields.core.system.ObjectUtils;

import java.util.Comparator;

class XOrderComparator implements Comparator {
    public int compareNodes(RevisionNode mark1, RevisionNode mark2) {
        if (ObjectUtils.equal(mark1, mark2)) {
            return 0;
        }
        if (Coordinate.isAfter(mark1.getValue(AttrKeys.abProperty36).getCoordinate(), mark2.getValue(AttrKeys.abProperty36).getCoordinate())) {
            return -1;
        }
        if (Coordinate.isBefore(mark1.getValue(AttrKeys.abProperty36).getCoordinate(), mark2.getValue(AttrKeys.abProperty36).getCoordinate())) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareNodes((RevisionNode)first, (RevisionNode) second);
    }
}
