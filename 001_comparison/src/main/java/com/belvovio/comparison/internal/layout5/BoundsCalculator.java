package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import java.util.Iterator;

/**
 * Calculates the start/end bounds of an element and writes them into the element.
 */
final class BoundsCalculator
{

    /**
     * Returns the start/end range of the element, derived from its children or,
     * when it has none, from its qualifying shapes.
     * <p>
     * When the element's {@code getShapeJ()} value is unset, both bounds of the
     * element are set to the unset value and an unset range is returned.
     *
     * @param node element to measure
     * @return the computed range
     */
    static CellRange computeBounds(ComparisonElement node)
    {
        DateTime minCol = node.getShapeB();
        DateTime maxCol = node.getShapeB();

        if( DateTime.isUnset(node.getShapeJ(), DateTime.UNSET.asDateTime()) )
        {
            node.setStart(DateTime.UNSET.asDateTime());
            node.setEnd(DateTime.UNSET.asDateTime());


            return new CellRange(DateTime.UNSET.asDateTime(),DateTime.UNSET.asDateTime());
        }

        if( node.hasSingleUnlinkedShape() )
        {
            return computeBoundsSimple(node);
        }

        boolean any = false;

        Iterator<ComparisonElement> enumerator6 = node.getChildren4().iterator();
        try
        {
            while (enumerator6.hasNext())
            {
                ComparisonElement child = enumerator6.next();


                any = true;
                DateTime left = DateRangeUtil.minOf(child.getShapeA(), child.getShapeI());
                DateTime right = DateRangeUtil.minOf(child.getShapeA(), child.getShapeH());
                minCol = DateRangeUtil.maxOf(minCol.asDateTime(), left.asDateTime());
                maxCol = DateRangeUtil.maxOf(maxCol.asDateTime(), right.asDateTime());
            }
        }
        finally
        {
            if (enumerator6 != null)
            {
                ((CloseableIterator)enumerator6).close();
            }
        }

        if( any )
        {


            return new CellRange(minCol.asDateTime(), maxCol.asDateTime());
        }

        Iterator<ComparisonSession> enumerator7 = node.iterateShapes().iterator();
        try
        {
            while (enumerator7.hasNext())
            {
                ComparisonSession range = enumerator7.next();


                if( range.needsRevisionLookup() && !range.isFullScale() &&
                        range.getRevision().getKind() != 2 )
                {
                    DateTime leftShift = DateRangeUtil.minOf(range.getOriginItem(), range.getLeftItem());
                    DateTime rightShift = DateRangeUtil.minOf(range.getOriginItem(), range.getRightItem());
                    minCol = DateRangeUtil.maxOf(minCol.asDateTime(), leftShift.asDateTime());
                    maxCol = DateRangeUtil.maxOf(maxCol.asDateTime(), rightShift.asDateTime());
                }
            }
        }
        finally
        {
            if (enumerator7 != null)
            {
                ((CloseableIterator)enumerator7).close();
            }
        }


        return new CellRange(minCol.asDateTime(), maxCol.asDateTime());
    }

    private static CellRange computeBoundsSimple(ComparisonElement node)
    {
        if( node.isLimitReached() )
        {


            return new CellRange(node.getShapeB(), node.getShapeB());
        }

        return new CellRange(node.getShapes().get(0).getLeftItem(), node.getShapes().get(0).getRightItem());
    }

    /**
     * Computes bounds and writes them into the element's start and end.
     *
     * @param node element to update (must not be null)
     */
    static void applyBounds(ComparisonElement node)
    {
        CellRange bounds = computeBounds(node);
        node.setStart(bounds.getColRange());
        node.setEnd(bounds.getRowRange());
    }
}
