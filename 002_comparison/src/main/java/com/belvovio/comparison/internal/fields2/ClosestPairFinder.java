/*
 * Brute-force search over every pairing of a point in the first list with a point in the second,
 * run once from the constructor. The smallest distance and the indices of the pair that gave it
 * are then read through getters, and the two tags are carried along unchanged for the caller.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class ClosestPairFinder
{
    /**
     * Starts at Float.MAX_VALUE so the first finite distance replaces it; if either list is empty
     * it stays there and both indices stay 0.
     */
    private float minDistance = Float.MAX_VALUE;
    private int minFirstIndex;
    private int minSecondIndex;
    private int firstTag;
    private int secondTag;

    ClosestPairFinder(PointList first, PointList second, int firstTag, int secondTag)
    {
        this.firstTag = firstTag;
        this.secondTag = secondTag;
        findClosestPair(first, second);
    }

    private void findClosestPair(PointList first, PointList second)
    {
        for (int i = 0; i < first.getCount(); ++i)
        {
            for (int j = 0; j < second.getCount(); ++j)
            {
                float distance;

                // The strict < keeps the earliest pair (lowest i, then lowest j) when distances
                // tie.
                if ((distance = CharUtil.distance(first.get(i).getPosition(), second.get(j).getPosition())) < this.minDistance)
                {
                    this.minDistance = distance;
                    this.minFirstIndex = i;
                    this.minSecondIndex = j;
                }
            }
        }
    }

    final float getMinDistance()
    {
        return this.minDistance;
    }

    final int getMinFirstIndex()
    {
        return this.minFirstIndex;
    }

    final int getMinSecondIndex()
    {
        return this.minSecondIndex;
    }

    final int getFirstTag()
    {
        return this.firstTag;
    }

    final int getSecondTag()
    {
        return this.secondTag;
    }
}
