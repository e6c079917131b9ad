/*
 * Orders child nodes for sorting. A fixed set of type codes gets negative ranks, type 82 ranks by
 * its layout sort index plus 1000, and every other type gets rank 0. compare adapts the raw
 * Comparator interface by casting both arguments to ChildNode.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.bundled.cad.core.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;

import java.util.Comparator;

class CadObjectComparator implements Comparator {
    public final int compareObjects(ChildNode first, ChildNode second) {
        // A null argument raises ParseException2 instead of being ordered.
        if (first == null)
            throw new ParseException2("First object to compare is null.");
        if (second == null)
            throw new ParseException2("Second object to compare is null.");

        if (first == second)
            return 0;

        int rank1 = getSortRank(first);
        int rank2 = getSortRank(second);

        int compared;
        // Two unranked nodes are ordered by their handle, converted to bytes and read back as a
        // signed 64-bit value. If only one node is unranked, its raw type code stands in for its
        // rank. For example, type 4 (rank -19) against type 30 compares -19 with 30, so type 4
        // sorts first.
        if (rank1 == rank2 && rank1 == 0) {
            long handle1 = ByteArrayUtil.toInt64(ByteArrayUtil.getBytes(first.getHandle()), 0);
            long handle2 = ByteArrayUtil.toInt64(ByteArrayUtil.getBytes(second.getHandle()), 0);

            if (handle1 == handle2)
                compared = 0;
            else if (handle1 < handle2) {
                compared = -1;
            } else {
                compared = 1;
            }
        } else {
            if (rank1 == 0)
                rank1 = first.getTypeCode();
            if (rank2 == 0)
                rank2 = second.getTypeCode();

            if (rank1 == rank2)
                compared = 0;
            else if (rank1 < rank2)
                compared = -1;
            else
                compared = 1;
        }

        return compared;
    }

    private int getSortRank(ChildNode e) {
        switch (e.getTypeCode()) {
            case 4:
                return -19;
            case 5:
                return -18;
            case 7:
                return -15;
            case 48:
                return -16;
            case 49:
                return -17;
            case 51:
                return -22;
            case 56:
                return -20;
            case 66:
                return -21;
            case 82:
                // The cast requires every node with type code 82 to be a CadLayoutReader. Sort
                // index 3, for example, gives rank 1003.
                return 1000 + ((CadLayoutReader) e).getSortIndex();
            default: {
                return 0;
            }
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareObjects((ChildNode) o1, (ChildNode) o2);
    }
}
