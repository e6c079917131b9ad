/*
 * Immutable cap paths, base cap and inset are set at construction; the join and width scale stay
 * mutable. Value equality and hashing cover all six fields, and null caps are allowed in both.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.core.libs.imaging2.common.Marker;
import com.belvovio.comparison.internal.core.libs.imaging2.internal.util.ObjectComparer;

/**
 * Represents pen style
 */
@Marker
public class StrokeStyle
{
	private GraphicsPath2 startCap;
	private GraphicsPath2 endCap;
	private int baseCap;
	private float baseInset;
	/**
	 * Not set by the constructor, so it is 0 until setStrokeJoin is called.
	 */
	private int strokeJoin;
	/**
	 * Not set by the constructor, so it is 0 until setWidthScale is called.
	 */
	private float widthScale;

	/**
	 * Initializes a new instance of {@link StrokeStyle}
	 *
	 * @param startCap start cap
	 * @param endCap end cap
	 * @param baseCap base cap
	 * @param baseInset base inset
	 */
	public StrokeStyle(GraphicsPath2 startCap, GraphicsPath2 endCap, int baseCap, float baseInset)
	{
		this.startCap = startCap;
		this.endCap = endCap;
		this.baseCap = baseCap;
		this.baseInset = baseInset;
	}

	public GraphicsPath2 getStartCap()
	{
		return startCap;
	}

	public GraphicsPath2 getEndCap()
	{
		return endCap;
	}

	public int getStrokeJoin()
	{
		return strokeJoin;
	}

	public void setStrokeJoin(int value)
	{
		strokeJoin = value;
	}

	public int getBaseCap()
	{
		return baseCap;
	}

	public float getBaseInset()
	{
		return baseInset;
	}

	public float getWidthScale()
	{
		return widthScale;
	}

	public void setWidthScale(float value)
	{
		widthScale = value;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof StrokeStyle)) return false;

		StrokeStyle that = (StrokeStyle) o;
		// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
		// floatToIntBits values used in hashCode.
		return baseCap == that.baseCap
			   && Float.compare(that.baseInset, baseInset) == 0
			   && strokeJoin == that.strokeJoin
			   && Float.compare(that.widthScale, widthScale) == 0
			   && ObjectComparer.areEqual(startCap, that.startCap)
			   && ObjectComparer.areEqual(endCap, that.endCap);

	}

	@Override
	public int hashCode()
	{
		int result = (startCap != null ? startCap.hashCode() : 0);
		// Multiplication binds tighter than ^, so each step is (397 * result) ^ field; null caps
		// contribute 0.
		result = 397 * result ^ (endCap != null ? endCap.hashCode() : 0);
		result = 397 * result ^ baseCap;
		result = 397 * result ^ Float.floatToIntBits(baseInset);
		result = 397 * result ^ strokeJoin;
		result = 397 * result ^ Float.floatToIntBits(widthScale);
		return result;
	}
}
