/*
 * Node type with code 5 that holds a double scale factor, read by ScaleStep; it hashes as 5 XOR
 * DoubleUtil.hash of the factor.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.common.DoubleUtil;

final class ScaleValue extends NodeType
{
	// region Fields

	private double scale;

	// endregion

	// region NodeType

	@Override
	final int getType()
	{
		return 5;
	}

	@Override
	public final int hashCode()
	{
		ScaleValue self = this;
		return 5 ^ DoubleUtil.hash(this.scale);
	}

	// endregion

	// region Properties

	final double getScale()
	{
		return this.scale;
	}

	final void setScale(double value)
	{
		this.scale = value;
	}

	// endregion
}
