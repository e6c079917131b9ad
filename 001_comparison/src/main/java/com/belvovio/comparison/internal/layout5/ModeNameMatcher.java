/*
 * Filter that accepts a spec only when its mode is 4 and its name equals one fixed string.
 */
package com.belvovio.comparison.internal.layout5;

final class ModeNameMatcher implements ItemFilter<ComparisonElement>
{
	@Override
	public final boolean matches(ValueSpec spec)
	{
		return (spec.getMode() == 4) && (StringDecoder.decode(new byte[]{}).equals(spec.getName()));
	}
}
