/*
 * Value-type holder of a boolean flag and a long value. It is cloned, compared and hashed using
 * exactly those two fields.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BooleanExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int64Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

@SerializableAttribute
public class CMYKColor extends Struct<CMYKColor>
{
	/**
	 * Default instance, with flag false and value 0.
	 */
	private static final CMYKColor empty = new CMYKColor();

	private boolean flag;
	private long value;

	@Override
	public int hashCode()
	{
		// XORs the hashes of the two fields. Equal field pairs give equal hashes, which keeps
		// hashCode consistent with equals.
		return Int64Extensions.getHashCode(value) ^ BooleanExtensions.getHashCode(flag);
	}

	public void CloneTo(CMYKColor target)
	{
		target.flag = this.flag;
		target.value = this.value;
	}

	@Override
	public CMYKColor Clone()
	{
		CMYKColor result = new CMYKColor();
		CloneTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return Clone();
	}

	private boolean valuesEqual(CMYKColor other)
	{
		return other.flag == flag
			&& other.value == value;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Runs only when assertions are enabled, and then comes before the null check below.
		assert obj != null;

		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}

		if (!(obj instanceof CMYKColor))
		{
			return false;
		}

		return valuesEqual((CMYKColor)obj);
	}
}
