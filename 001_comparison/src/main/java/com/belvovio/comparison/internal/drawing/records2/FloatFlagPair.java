/*
 * Holds a float amount and an on/off flag as a record with setters only. Equality and hashing go
 * through FloatHelper and FlagConverter rather than plain == on the fields.
 */
package com.belvovio.comparison.internal.drawing.records2;

import com.belvovio.comparison.internal.system.array.FlagConverter;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

public class FloatFlagPair extends ValueTypeBase
{
	private float amount;
	private boolean enabled;

	public final void setAmount(float value)
	{
		amount = value;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	protected final boolean fieldsEqual(FloatFlagPair other)
	{
		return FloatHelper.areEqual(amount, other.amount) && FlagConverter.areEqual(enabled, other.enabled);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ShapeTypeUtils.referenceEquals(null, obj))
		{
			return false;
		}

		if (ShapeTypeUtils.referenceEquals(this, obj))
		{
			return true;
		}

		if (ShapeTypeUtils.getType(obj) != ShapeTypeUtils.getType(this))
		{
			return false;
		}

		return fieldsEqual((FloatFlagPair)obj);
	}

	@Override
	public int hashCode()
	{
		return FloatHelper.getHashCode(amount) * 397 ^ FlagConverter.getHashCode(enabled);
	}

	@Override
	public int byteSize()
	{
		// The flag is counted as 4 bytes, the same as the float, for 8 in total.
		return 4 + 4;
	}
}
