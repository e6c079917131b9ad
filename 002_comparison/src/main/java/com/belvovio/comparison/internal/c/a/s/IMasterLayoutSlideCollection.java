package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents the master's layout slide collection.
 */
public interface IMasterLayoutSlideCollection extends ILayoutSlideCollection
{
}
