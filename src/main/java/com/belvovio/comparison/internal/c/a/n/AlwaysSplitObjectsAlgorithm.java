package com.belvovio.comparison.internal.c.a.n;

/**
 * Always split all objects algorithm.
 */
/// <summary>
/// Algorithm which always splits objects (such table, row or paragraph) if objects don't fit to single page.
/// </summary>
public class AlwaysSplitObjectsAlgorithm extends PageSplittingAlgorithm {
}
