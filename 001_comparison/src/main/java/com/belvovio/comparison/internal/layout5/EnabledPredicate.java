/*
 * Passes a LayoutNode when its booleanTag33 value is true. test casts the input to LayoutNode
 * first.
 */
package com.belvovio.comparison.internal.layout5;

class EnabledPredicate implements Filter
{
	final public boolean isEnabled(LayoutNode input)
	{
		return input.getValue(TypeTags.booleanTag33.getKey());
	}

	@Override
	public boolean test(Object input)
	{
		return isEnabled((LayoutNode)input);
	}
}
