/*
 * Produces range predicates from a lower and an upper boundary; how those boundaries are
 * interpreted is left to the implementations.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

interface GlyphPredicateFactory {
	/// <summary>
	/// Creates range predicate for the given lower and upper boundaries.
	/// </summary>
	/// <param name="lowerBoundary">Lower boundary.</param>
	/// <param name="upperBoundary">Upper boundary.</param>
	/// <return> Instance of <see cref="GlyphRangePredicate"/></return>
	GlyphRangePredicate createPredicate(int lowerBoundary, int upperBoundary);
}
