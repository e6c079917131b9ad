/*
 * Mutable working state for matching two PointLists: per-point link lists and row buckets for each
 * side, plus offsets, current indices, counts and a flag that callers read and write directly. No
 * setter checks or relates its values; the per-point collections are made on first request and
 * then reused.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.RowList;

import java.util.ArrayList;

final class MatchState
{
    private PointList first;
    private PointList second;
    /**
     * Sized from each list's count at construction, so indices must stay below the counts the
     * lists had then; the second side follows second's count, which may differ from first's.
     */
    private ArrayList[] firstLinks;
    private ArrayList[] secondLinks;
    private RowList[] firstBuckets;
    private RowList[] secondBuckets;
    /**
     * Offsets, indices, counts and the flag are plain storage that start at zero and false.
     */
    private long firstOffset;
    private long secondOffset;
    private int firstIndex;
    private int secondIndex;
    private int firstCount;
    private int secondCount;
    private long mergedOffset;
    private boolean flagged;

    MatchState(PointList first, PointList second)
    {
        this.first = first;
        this.second = second;
        this.firstLinks = new ArrayList[first.getCount()];
        this.secondLinks = new ArrayList[second.getCount()];
        this.firstBuckets = new RowList[first.getCount()];
        this.secondBuckets = new RowList[second.getCount()];
    }

    final PointList getFirst()
    {
        return this.first;
    }

    final PointList getSecond()
    {
        return this.second;
    }

    final long getFirstOffset()
    {
        return this.firstOffset;
    }

    final void setFirstOffset(long value)
    {
        this.firstOffset = value;
    }

    final long getSecondOffset()
    {
        return this.secondOffset;
    }

    final void setSecondOffset(long value)
    {
        this.secondOffset = value;
    }

    final long getMergedOffset()
    {
        return this.mergedOffset;
    }

    final void setMergedOffset(long value)
    {
        this.mergedOffset = value;
    }

    final boolean isFlagged()
    {
        return this.flagged;
    }

    final void setFlagged(boolean value)
    {
        this.flagged = value;
    }

    final int getFirstIndex()
    {
        return this.firstIndex;
    }

    final void setFirstIndex(int value)
    {
        this.firstIndex = value;
    }

    final int getSecondIndex()
    {
        return this.secondIndex;
    }

    final void setSecondIndex(int value)
    {
        this.secondIndex = value;
    }

    final int getFirstCount()
    {
        return this.firstCount;
    }

    final void setFirstCount(int value)
    {
        this.firstCount = value;
    }

    final int getSecondCount()
    {
        return this.secondCount;
    }

    final void setSecondCount(int value)
    {
        this.secondCount = value;
    }

    final ArrayList getFirstLinks(int index)
    {
        // Creates the list on first request and returns the same instance afterwards, so callers
        // add to it in place; an index outside the array throws ArrayIndexOutOfBoundsException.
        return this.firstLinks[index] == null ? (this.firstLinks[index] = new ArrayList()) : this.firstLinks[index];
    }

    final ArrayList getSecondLinks(int index)
    {
        return this.secondLinks[index] == null ? (this.secondLinks[index] = new ArrayList()) : this.secondLinks[index];
    }

    final RowList getFirstBucket(int index)
    {
        // Buckets follow the same lazy rule, creating a RowList for a point only when first
        // requested.
        return this.firstBuckets[index] == null ? (this.firstBuckets[index] = new RowList()) : this.firstBuckets[index];
    }

    final RowList getSecondBucket(int index)
    {
        return this.secondBuckets[index] == null ? (this.secondBuckets[index] = new RowList()) : this.secondBuckets[index];
    }
}
