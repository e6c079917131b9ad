/*
 * Node type with code 0 that holds a double, defaulting to 0.0. Because XOR with 0 changes
 * nothing, its hash is just DoubleUtil.hash of the value.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.DoubleUtil;

final class RealValue extends NodeType
{
	// region Fields

	private double value;

	// endregion

	// region NodeType

	@Override
	final int getType()
	{
		return 0;
	}

	@Override
	public final int hashCode()
	{
		RealValue self = this;
		return 0 ^ DoubleUtil.hash(this.value);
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
