/*
 * Pairs the start and end nodes of a single comment range, ignoring nodes whose id differs from
 * commentId. Each add returns 2 once both ends are present and 0 otherwise; a second start or end
 * for the same id throws IllegalStateException.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.formatting.StringFormatter;

final class CommentRangePair extends RangeVisitor
{
    private int commentId;

    private LineEndNode rangeStart;
    private LineStartNode rangeEnd;

    @Override
    public final int addRangeStart(LineEndNode range)
    {
        if (range.getId() != commentId)
            return 0;
        if (rangeStart != null)
            throw new IllegalStateException(StringFormatter.format("Wrong comment range (ID = {0}).", commentId));

        rangeStart = range;
        // Ends may arrive in either order; the pair completes on whichever add comes second.
        if (rangeEnd != null)
            return 2;

        return 0;
    }

    @Override
    public final int addRangeEnd(LineStartNode range)
    {
        if (range.getId() != commentId)
            return 0;
        if (rangeEnd != null)
            throw new IllegalStateException(StringFormatter.format("Wrong comment range (ID = {0}).", commentId));

        rangeEnd = range;
        if (rangeStart != null)
            return 2;

        return 0;
    }
}
