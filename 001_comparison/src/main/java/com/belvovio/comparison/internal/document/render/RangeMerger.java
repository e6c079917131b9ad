/*
 * Groups layout ranges that share interior or touch through a point range into merged ranges,
 * while keeping flagged ranges apart. add compares a new range with every open range and removes
 * each one it should merge with, flattening merged groups into their member ranges. It then
 * appends either the new range alone or a new MergedLayoutItem holding all affected ranges plus
 * the new one. getMerged returns the flagged ranges in insertion order, followed by the open
 * ranges sorted by start.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.agileencryption.FlaggedLayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutItem;
import com.belvovio.comparison.internal.document.render.core.agileencryption.MergedLayoutItem;
import com.belvovio.comparison.internal.document.render.core.runtime.TypeUtil;
import com.belvovio.comparison.internal.document.render.core.util.Comparer;
import com.belvovio.comparison.internal.document.render.core.util.MathUtil;
import com.belvovio.comparison.internal.document.render.core.util.Ordering;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.LinkedList;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.LinkedListNode;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

class RangeMerger {
    private final LinkedList<LayoutItem> openRanges = new LinkedList<>();
    private final LinkedList<LayoutItem> flaggedRanges = new LinkedList<>();

    public final void add(LayoutItem newRange) {
        if (TypeUtil.is(newRange, FlaggedLayoutItem.class) && TypeUtil.as(newRange, FlaggedLayoutItem.class).isFlagged()) {
            // Flagged ranges are kept apart and never merged.
            flaggedRanges.addLast(newRange);
            return;
        }

        LinkedListNode<LayoutItem> node = openRanges.getFirst();
        List<LayoutItem> affectedRanges = new List<>();
        while (node != null) {
            LayoutItem range = node.getValue();
            if (shouldMerge(range, newRange)) {
                //Merge the range.
                MergedLayoutItem mergeRange = (MergedLayoutItem) TypeUtil.as(range, MergedLayoutItem.class);
                if (mergeRange != null) {
                    // Flattening keeps groups one level deep, because the members of an existing
                    // group are copied instead of nesting the group.
                    affectedRanges.addRange(mergeRange.getRanges());
                } else {
                    affectedRanges.addItem(range);
                }

                //Remove the open range from the "open list".
                LinkedListNode<LayoutItem> nodeToRemove = node;
                // The next node is read before removal so the walk continues past the removed
                // node.
                node = node.getNext();
                openRanges.remove(nodeToRemove);
            } else {
                node = node.getNext();
            }
        }

        // With no match, the new range stays open on its own.
        if (affectedRanges.size() == 0) {
            openRanges.addLast(newRange);
        } else {
            MergedLayoutItem mergedRange = new MergedLayoutItem();
            for (LayoutItem r : affectedRanges) {
                mergedRange.addRange(r);
            }
            mergedRange.addRange(newRange);
            openRanges.addLast(mergedRange);
        }
    }

    public Iterable<LayoutItem> getMerged() {
        List<LayoutItem> list = new List<>(openRanges);
        list.sort(new Comparer() {
            public int compareStarts(LayoutItem x, LayoutItem y) {
                return Ordering.compare(x.getStart(), y.getStart());
            }

            @Override
            public int compare(Object obj, Object obj2) {
                return compareStarts((LayoutItem) obj, (LayoutItem) obj2);
            }
        });
        // Flagged ranges come first whatever their starts.
        List<LayoutItem> sortedRanges = new List<>(list.size() + flaggedRanges.size());
        sortedRanges.addRange(flaggedRanges);
        sortedRanges.addRange(list);

        return sortedRanges;
    }

    /**
     * Covers zero-length ranges, which the interior test in isBeyond cannot catch on a boundary. A
     * point range lying within Property.EPSILON of the other range's start or end counts as
     * overlapping. For example, 5..5 with 5..9 overlaps, but 6..6 with 8..9 does not.
     */
    private static boolean overlaps(LayoutItem range1, LayoutItem range2) {
        if (MathUtil.abs(range1.getStart() - range1.getEnd()) < Property.EPSILON) {
            boolean startsInside = MathUtil.abs(range1.getStart() - range2.getStart()) < Property.EPSILON;
            boolean endsInside = MathUtil.abs(range1.getStart() - range2.getEnd()) < Property.EPSILON;

            if (startsInside || endsInside) {
                return true;
            }
        }

        if (MathUtil.abs(range2.getStart() - range2.getEnd()) < Property.EPSILON) {
            boolean startsInside2 = MathUtil.abs(range2.getStart() - range1.getStart()) < Property.EPSILON;
            boolean endsInside2 = MathUtil.abs(range2.getStart() - range1.getEnd()) < Property.EPSILON;

            if (startsInside2 || endsInside2) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when each range extends more than EPSILON past the other's start. For example, 0..10
     * and 5..15 qualify, but 0..10 and 10..15 only touch and do not.
     */
    private static boolean isBeyond(LayoutItem range1, LayoutItem range2) {
        return range1.getEnd() > range2.getStart() && range1.getEnd() > range2.getStart() + Property.EPSILON
                && range1.getStart() < range2.getEnd() && range1.getStart() < range2.getEnd() - Property.EPSILON;
    }

    /**
     * Adjacent non-empty ranges such as 0..10 and 10..15 therefore stay separate.
     */
    private static boolean shouldMerge(LayoutItem range1, LayoutItem range2) {
        return isBeyond(range1, range2) || overlaps(range1, range2);
    }
}
