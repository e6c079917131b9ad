/*
 * Pairs a position with its index in a source vertex array and bases identity on that index alone.
 * Two instances with the same index are equal and hash alike even when their points differ, which
 * lets index-keyed maps merge repeated references to one vertex.
 */
package com.belvovio.comparison.internal.embedded.engine.cad.core.mesh;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.embedded.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public class IndexedVertex implements ApproxComparable<IndexedVertex> {
    private int index;
    private HomogeneousPoint point;

    IndexedVertex(int index, HomogeneousPoint point) {
        this.index = index;
        this.point = point;
    }

    final int getIndex() {
        return index;
    }

    public final HomogeneousPoint getPoint() {
        return point;
    }

    /**
     * Two nulls count as the same and one null as different; otherwise only the indices are
     * compared.
     */
    public static boolean isSame(IndexedVertex lhs, IndexedVertex rhs) {
        if (lhs == null || rhs == null) {
            return ObjectUtils.referenceEquals(lhs, rhs);
        }

        return lhs.hasSameIndex(rhs);
    }

    /**
     * Exact negation of isSame, including its null handling.
     */
    public static boolean isDifferent(IndexedVertex lhs, IndexedVertex rhs) {
        if (lhs == null || rhs == null) {
            return !ObjectUtils.referenceEquals(lhs, rhs);
        }

        return !lhs.hasSameIndex(rhs);
    }

    public final boolean hasSameIndex(IndexedVertex other) {
        if (other == null) {
            return false;
        }
        if (this.getIndex() == other.getIndex()) {
            return true;
        }

        return false;

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // An object of another type gives null here and compares unequal.
        IndexedVertex other = TypeUtils.asType(obj, IndexedVertex.class);
        if (other == null) {
            return false;
        }

        return hasSameIndex(other);
    }

    @Override
    public int hashCode() {
        // Hashes only the index, matching equals, which ignores the point.
        return NumberParser.getHashCode(this.getIndex());
    }

}
