package com.belvovio.comparison.internal.layout5;

class ShortToIntTable$1 extends
	com.belvovio.comparison.internal.layout5.system.Defaults.Predicate<com.belvovio.comparison.internal.layout5.ValueSource>
{

	/**
	 * Checks whether the specified value matches.
	 * @param other The value to check.
	 * @return true if the value is of kind 20; otherwise, false.
	 */
	@Override
	public boolean matches(
			com.belvovio.comparison.internal.layout5.ValueSource other)
	{
		return other.size() == 20;
	}
}
