/*
 * Immutable pair of strings with value equality over both parts.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.layout.text.base.Defaults;
import com.belvovio.comparison.internal.core.layout.text.base.runtime.Iterables;

class StringPair
{
	private final String second;
	public final String getSecond()
	{
		return second;
	}
	private final String first;
	public final String getFirst()
	{
		return first;
	}
	public StringPair(String first, String second)
	{
		this.first = first;
		this.second = second;
	}
	public final boolean matches(StringPair t)
	{
		// Returns false for a null argument; otherwise both parts are compared with areEqual.
		return t != null && Defaults.EmptyValues.areEqual(getSecond(), t.getSecond()) && Defaults.EmptyValues.areEqual(getFirst(), t.getFirst());
	}
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// Requires obj's type to equal the one for StringPair before comparing the parts through
		// matches.
		return Defaults.ObjUtil.getType(obj) == Iterables.typeOf(StringPair.class) && matches((StringPair)obj);
	}
	@Override
	public int hashCode()
	{
		// The formula weights both parts alike, so a pair and its swapped twin, such as (a, b) and
		// (b, a), get the same hash.
		return 17 + 31 * getSecond().hashCode() + 31 * getFirst().hashCode();
	}
}
