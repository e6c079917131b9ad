/*
 * Node type with code 6 that holds a double offset, defaulting to 0.0, and hashes as 6 XOR
 * DoubleUtil.hash of that value.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.DoubleUtil;

final class OffsetValue extends NodeType
{
	// region Fields

	private double value;

	// endregion

	// region NodeType

	@Override
	final int getType()
	{
		return 6;
	}

	@Override
	public final int hashCode()
	{
		OffsetValue self = this;
		return 6 ^ DoubleUtil.hash(this.value);
	}

	// endregion

	// region Properties

	final double getValue()
	{
		return this.value;
	}

	final void setValue(double value)
	{
		this.value = value;
	}

	// endregion
}
