package com.belvovio.comparison.internal.c.a.n;

/**
 * The algorithm to determine appropriate page height for rendering.
 */
public abstract class PageSplittingAlgorithm
{
}
