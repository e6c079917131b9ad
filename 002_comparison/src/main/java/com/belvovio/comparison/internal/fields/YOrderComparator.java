/*
 * Orders revision nodes by abProperty37 with the earliest first, which positionChildren relies on
 * to pick the earliest child value. On equal abProperty37, nodes from different source nodes are
 * ordered by VersionComparator. Nodes that share a source fall back to abProperty36 ascending, the
 * reverse of XOrderComparator's direction.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.core.system.Coordinate;
import com.belvovio.comparison.internal.fields.core.system.ObjectUtils;

import java.util.Comparator;

class YOrderComparator implements Comparator {
    public int compareNodes(RevisionNode mark1, RevisionNode mark2) {
        if (ObjectUtils.equal(mark1, mark2)) {
            return 0;
        }

        if (Coordinate.isBefore(mark1.getValue(AttrKeys.abProperty37).getCoordinate(), mark2.getValue(AttrKeys.abProperty37).getCoordinate())) {
            return -1;
        } else if (Coordinate.isAfter(mark1.getValue(AttrKeys.abProperty37).getCoordinate(), mark2.getValue(AttrKeys.abProperty37).getCoordinate())) {
            return 1;
        }

        // Reached only when both abProperty37 values are equal.
        if (!mark1.getSourceNode().isSameAs(mark2.getSourceNode())) {
            return new VersionComparator().compareVersions(mark1, mark2);
        }

        if (Coordinate.isAfter(mark1.getValue(AttrKeys.abProperty36).getCoordinate(), mark2.getValue(AttrKeys.abProperty36).getCoordinate())) {
            return 1;
        }
        if (Coordinate.isBefore(mark1.getValue(AttrKeys.abProperty36).getCoordinate(), mark2.getValue(AttrKeys.abProperty36).getCoordinate())) {
            return -1;
        }
        return 0;
    }

    @Override
    public int compare(Object first, Object second) {
            return compareNodes((RevisionNode)first, (RevisionNode) second);
        }
}
