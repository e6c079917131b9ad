package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.format.shapes.model.hashing.HashHelper;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

/**
 * Mutable holder for a double and a float, with copying and value-based equality.
 */
class DoubleFloatPair extends AbstractHolder
{
	double primaryValue;
	float secondaryValue;

	public DoubleFloatPair()
	{
	}

	public DoubleFloatPair(double primaryValue, float secondaryValue)
	{
		this.primaryValue = primaryValue;
		this.secondaryValue = secondaryValue;
	}

	public void copyTo(DoubleFloatPair obj)
	{
		obj.primaryValue = primaryValue;
		obj.secondaryValue = secondaryValue;
	}

	/**
	 * Returns a new pair whose fields are filled by copyTo; clone and Clone both delegate here.
	 */
	public DoubleFloatPair copy()
	{
		DoubleFloatPair obj = new DoubleFloatPair();
		copyTo(obj);
		return obj;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * Compares with ==, so a NaN field never equals itself, while 0.0 and -0.0 compare equal.
	 */
	private boolean valueEquals(DoubleFloatPair obj)
	{
		return obj.primaryValue == primaryValue
			&& obj.secondaryValue == secondaryValue;
	}

	@Override
	public int hashCode()
	{
		return HashHelper.combine(primaryValue, secondaryValue);
	}

	/**
	 * Null gives false and the same reference gives true before the type check; any other
	 * DoubleFloatPair, subclasses included, is compared field by field.
	 */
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

		if (!(obj instanceof DoubleFloatPair))
		{
			return false;
		}

		return valueEquals((DoubleFloatPair) obj);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}
}
