/*
 * Mutable holder of a list's first and last items plus a counter: getNextIndex returns 0 on its
 * first call, then 1, 2 and so on.
 */
package com.belvovio.comparison.internal.fields2;

/**
 * Holds the first and last list items and an index counter.
 
 */
final class ListIndexState
{
    private ListItem firstItem;
    private ListItem lastItem;
    private int index;

    final ListItem getFirstItem()
    {
        return firstItem;
    }

    final void setFirstItem(ListItem value)
    {
        firstItem = value;
    }

    final ListItem getLastItem()
    {
        return lastItem;
    }

    final void setLastItem(ListItem value)
    {
        lastItem = value;
    }

    final int getNextIndex()
    {
        return index++;
    }
}
