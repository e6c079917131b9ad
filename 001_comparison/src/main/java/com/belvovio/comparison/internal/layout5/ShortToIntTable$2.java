package com.belvovio.comparison.internal.layout5;

class ShortToIntTable$2 extends
	com.belvovio.comparison.internal.layout5.system.Defaults.Predicate<com.belvovio.comparison.internal.layout5.ValueSource>
{
	com.belvovio.comparison.internal.layout5.Element2[] targets;

	/**
	 * Checks whether the specified value matches.
	 * @param other The value to check.
	 * @return true if the value is of kind 21 and its text equals the first
	 * target's text; otherwise, false.
	 */
	@Override
	public boolean matches(
			com.belvovio.comparison.internal.layout5.ValueSource other)
	{
		return other.size() == 21
				&& com.belvovio.comparison.internal.layout5.system.Defaults.EmptyValues.areEqual(
						AttributeReader.readText(other, ContentToken.labelToken.getKey(), null),
						targets[0].getBodyText());
	}
}
