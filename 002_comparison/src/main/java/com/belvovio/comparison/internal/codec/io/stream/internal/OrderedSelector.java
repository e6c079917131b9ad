/*
 * Selects candidates that pass the subclass's accepts test and then matchesExact, and orders them
 * by isBetterThan.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

abstract class OrderedSelector extends CandidateSet
{
	protected OrderedSelector(MatchPattern[] patterns)
	{
		super(patterns);
	}

	@Override
	protected final boolean matchesPattern(Candidate result)
	{
		if (!accepts(result))
			return false;

		return matchesExact(result);
	}
	
	protected abstract boolean accepts(Candidate result);

	@Override
	protected final boolean dominates(Candidate result1, Candidate result2)
	{
		if (isBetterThan(result1, result2))
			return true;

		if (isBetterThan(result2, result1))
			return false;

		// When neither candidate ranks above the other, the one with the lower getIndex wins.
		return result1.getIndex() < result2.getIndex();
	}
}
