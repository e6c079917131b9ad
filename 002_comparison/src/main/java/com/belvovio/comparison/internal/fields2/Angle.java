/*
 * Holds an angle as a double scaled to 60000 units per degree. Two angles are equal only when
 * their stored values are exactly equal, and the hash comes from DoubleUtil. fromDegrees scales
 * degrees up and getDegrees scales them back, while ofAngle wraps a raw scaled value into one full
 * turn. copy makes a field-for-field clone through Object.clone.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.common.DoubleUtil;

class Angle implements Cloneable
{
	// region Fields

	private double value;

	// endregion

	// region Constructors

	Angle()
	{
		this.value = 0;
	}

	Angle(double value)
	{
		this.value = value;
	}

	// endregion

	// region Object

	@Override
    public boolean equals(Object obj)
	{
		if (CharUtil.referenceEquals(null, obj))
		{
			return false;
		}

		if (CharUtil.referenceEquals(this, obj))
		{
			return true;
		}

		if (obj.getClass() != Angle.class)
		{
			return false;
		}

		Angle angle = (Angle)obj;
		Angle left = this;
		if (CharUtil.referenceEquals(null, angle))
		{
			return false;
		}

		if (CharUtil.referenceEquals(left, angle))
		{
			return true;
		}

		return angle.value == left.value;
	}

	@Override
    public int hashCode()
	{
		return DoubleUtil.hash(this.value);
	}

	// endregion

	// region Internal Members
	
    final Angle copy()
	{
		return (Angle)this.memberwiseClone();
	}

    static Angle ofAngle(double angle)
	{
		Angle instance = new Angle(angle);

		// One full turn in stored units: 360 times 60000, which is 21,600,000.
		final double SCALE = 360 * 60000.0;
		if (Math.abs(instance.value) > SCALE)
		{
			instance.value %= SCALE;
		}

        // The remainder keeps the sign of its input, so negative values are lifted into range
        // here; for example, -30000 becomes 21,570,000.
        while (instance.value < 0)
		{
			instance.value += SCALE;
		}

		return instance;
	}

    static Angle fromDegrees(double degrees)
	{
		return new Angle(degrees * 60000.0);
	}

	// endregion

	// region Properties

	final double getValue()
	{
		return this.value;
	}

	final double getNormalized()
	{
		Angle self = this;

		return CharUtil.round(this.value);
	}

	final double getDegrees()
	{
		Angle self = this;

		return this.value / 60000.0;
	}

	// endregion
	
    private Object memberwiseClone()
    {
		// Angle implements Cloneable, so clone copies the double field, and the checked exception
		// is rewrapped as IllegalStateException.
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
