/*
 * A mutable pair of floats whose extent is their sum; clip treats width as a start and extent as
 * the end. minimum takes each field's smaller value, and clip trims that span against the given
 * limits. Copies are made through copyTo, which both clone and Clone use, and equality compares
 * both fields exactly.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.office.slides.shapes.core.hashing.HashCodes;
import com.belvovio.comparison.internal.holder.AbstractHolder;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.ShapeTypeUtils;

class FloatSize extends AbstractHolder
{
	public float width;
	public float height;

	public FloatSize()
	{
	}

	public FloatSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public final float extent()
	{
		return this.width + this.height;
	}

	public static FloatSize minimum(FloatSize left, FloatSize right)
	{
		FloatSize result = new FloatSize();

		result.width = MathUtil.min(left.width, right.width);
		result.height = MathUtil.min(left.height, right.height);

		return result;
	}

	/**
	 * The new start is returned through clippedStart[0], so the array needs at least one element.
	 * Example: value (10, 20) with beyondStart 20 and beyondEnd 2 gives clippedStart 0 and (10,
	 * min(30, 22) - 10 = 12). With beyondEnd -4 and beyondStart 30 it gives clippedStart 4 and
	 * (14, min(30, 26) - 14 = 12).
	 */
	public static FloatSize clip(FloatSize value, float beyondStart, float beyondEnd, float[] clippedStart)
	{

		float clippedEnd = beyondEnd + beyondStart;

		if (beyondEnd >= 0)
		{
			clippedStart[0] = 0;
		    FloatSize floatSize = new FloatSize();
			floatSize.width = value.width;
			floatSize.height = MathUtil.min(value.extent(), clippedEnd) - value.width;

			return floatSize;
		}
		else
		{
			clippedStart[0] = -beyondEnd;
			float width = value.width + clippedStart[0];
		    FloatSize floatSize = new FloatSize();
			floatSize.width = width;
			floatSize.height = MathUtil.min(value.extent(), clippedEnd) - width;

			return floatSize;
		}

	}

	public void copyTo(FloatSize other)
	{
		other.width = this.width;
		other.height = this.height;
	}

	public FloatSize copy()
	{
		FloatSize result = new FloatSize();
		this.copyTo(result);
		return result;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean sameAs(FloatSize other)
	{
		return other.width == width && other.height == height;
	}

	@Override
	public int hashCode()
	{
		return HashCodes.combine(this.width, this.height);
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

		if (!(obj instanceof FloatSize))
			return false;

		return sameAs((FloatSize)obj);
	}

	@Override
	public Object Clone() {
		return copy();
	}
}
