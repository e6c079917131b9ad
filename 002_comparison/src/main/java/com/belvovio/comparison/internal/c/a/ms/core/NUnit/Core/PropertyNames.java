/*
 * Value type with no fields, so any two instances are equal. CloneTo copies nothing, EqualsByValue
 * returns true and hashCode always returns 0, which keeps equals and hashCode consistent.
 */
package com.belvovio.comparison.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.comparison.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.ms.lang.Struct;

public class PropertyNames extends Struct<PropertyNames>
{
	public void CloneTo(PropertyNames target)
	{
	}

	@Override
	public PropertyNames Clone()
	{
		PropertyNames result = new PropertyNames();
		CloneTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return Clone();
	}

	private boolean EqualsByValue(PropertyNames obj)
	{
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		// With assertions enabled, a null argument fails here; otherwise the next check returns
		// false.
		assert obj != null;
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof PropertyNames))
		{
			return false;
		}
		return EqualsByValue((PropertyNames) obj);
	}

	@Override
	public int hashCode()
	{
		int hash = 0;

		return hash;
	}
}
