/*
 * Holds two Comparable values, first and second, with copy, clone and value equality. copy and
 * both clone methods build a new pair through copyTo, which copies the two references. equals and
 * equalTo compare the fields one by one through the default EqualityComparer. hashCode and
 * isDefault both call methods on the field values, so they need both fields set.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.collections.EqualityComparer;
import com.belvovio.comparison.internal.c.a.t.b.interop.Base;
import com.belvovio.comparison.internal.c.a.t.b.interop.CastHelper;

class ComparablePair<T extends Comparable<T>> extends Base
{
	private T second;
	private T first;
	
	public ComparablePair()
	{
	}
	
	public ComparablePair<T> copy()
	{
		ComparablePair<T> h = new ComparablePair<T>();
		copyTo(h);
		return h;
	}

	public void copyTo(ComparablePair<T> h)
	{
		h.first = first;
		h.second = second;
	}
	
	@Override
	public Object clone()
	{
		return copy();
	}
	
	public final boolean equalTo(ComparablePair<T> k)
	{
		// Both fields must match. first is compared with first, and second with second.
		return EqualityComparer.getDefault().areEqual(first, k.first) && EqualityComparer.getDefault().areEqual(second, k.second);
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (!CastHelper.isType(obj, ComparablePair.class))
		{
			return false;
		}
		// Only another ComparablePair can be equal. Its fields are compared through equalTo on a
		// copy of it.
		return equalTo(((ComparablePair)(CastHelper.cast(obj, ComparablePair.class).copy())).copy());
	}
	
	public final T getSecond()
	{
		return second;
	}

	public final T getFirst()
	{
		return first;
	}

	@Override
	public int hashCode()
	{
		// Combines the hashes as 31*(31*17+h(first))+h(second). For example, hashes 1 and 2 give
		// 31*528+2 = 16370.
		return (31 * (31 * 17 + first.hashCode()) + second.hashCode());
	}
	
	public final boolean isDefault()
	{
		Object defaultA = CastHelper.defaultValue(first.getClass());
		// Both fields are checked against the default value of first's runtime class.
		return first.equals(defaultA) && second.equals(defaultA);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@SuppressWarnings("rawtypes")
	interface ComparableBound<T extends Comparable>
	{
	}
}
