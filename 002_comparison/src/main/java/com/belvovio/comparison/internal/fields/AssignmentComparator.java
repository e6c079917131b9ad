/*
 * Orders revision nodes for sorting by start coordinate, but only when the first node's source
 * node comes before the second's; otherwise VersionComparator decides.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.system.Coordinate;
import com.belvovio.comparison.internal.fields.runtime.system.ObjectUtils;

import java.util.Comparator;

class AssignmentComparator implements Comparator
{
    public int compareTasks(RevisionNode first, RevisionNode second)
    {
        if (ObjectUtils.areEqual(first, second))
        {
            return 0;
        }
        if (Coordinate.isLessThan(first.getAttribute(AttrKeys.start).toCoordinate(), second.getAttribute(AttrKeys.start).toCoordinate()) && first.getSourceNode().isBefore
            (second.getSourceNode()))
        {
            return -1;
        }
        if (Coordinate.isGreaterThan(first.getAttribute(AttrKeys.start).toCoordinate(), second.getAttribute(AttrKeys.start).toCoordinate()) && first.getSourceNode().isBefore
            (second.getSourceNode()))
        {
            return 1;
        }
        // When the first source node comes earlier but the starts are equal, the nodes count as
        // equal.
        if (first.getSourceNode().isBefore(second.getSourceNode()))
        {
            return 0;
        }
        else
        {
            return new VersionComparator().compareVersions(first, second);
        }
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        // Arguments are cast without a check, so anything other than a RevisionNode fails with
        // ClassCastException.
        return compareTasks((RevisionNode)o1, (RevisionNode)o2);
    }
}
