/*
 * Holds a shape's line colour, weight, compound type, pattern and rounding behind BorderStyle
 * accessors; for example, getStyleName returns the colour and getOpacity returns the rounding.
 * equals compares all five values through the getters, matching the two doubles within
 * ComparisonUtils.almostEqual's tolerance. hashCode uses only the three exact-match values.
 */
package com.belvovio.comparison.shape2;

import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.model.elements.BorderStyle;

import java.util.Objects;

/**
 * Line properties of a shape.
 */
public class LineFormat implements BorderStyle
{
	private String lineColor;
	/**
	 * Exposed as the line width; it is one of the two values that equals matches by tolerance and
	 * hashCode skips.
	 */
	private double lineWeight;
	private int compoundType;
	private int linePattern;
	private double rounding;

	/**
	 * Gets or sets LineColor
	 *
	 * @return line color
	 */
	@Override
	public final String getStyleName()
	{
		return this.lineColor;
	}

	@Override
	public final void setStyleName(String value)
	{
		this.lineColor = value;
	}

	/**
	 * Gets or sets LineWeight
	 *
	 * @return line weight
	 */
	@Override
	public final double getLineWidth()
	{
		return this.lineWeight;
	}

	@Override
	public final void setLineWidth(double value)
	{
		this.lineWeight = value;
	}

	/**
	 * Gets or sets CompoundType
	 *
	 * @return compound type
	 */
	@Override
	public final int getLineStyle()
	{
		return this.compoundType;
	}

	@Override
	public final void setLineStyle(int value)
	{
		this.compoundType = value;
	}

	/**
	 * Gets or sets LinePattern
	 *
	 * @return pattern
	 */
	@Override
	public final int getDashStyle()
	{
		return this.linePattern;
	}

	@Override
	public final void setDashStyle(int value)
	{
		this.linePattern = value;
	}

	/**
	 * Gets or sets Rounding
	 *
	 * @return rounding
	 */
	@Override
	public final double getOpacity()
	{
		return this.rounding;
	}

	@Override
	public final void setOpacity(double value)
	{
		this.rounding = value;
	}

	@Override
	public String toString()
	{
		// Labels use storage names, so the value the interface calls opacity prints as Rounding.
		return "ComparisonLine{" +
			"LineColor='" + this.lineColor + '\'' +
			", LineWeight=" + this.lineWeight +
			", CompoundType=" + this.compoundType +
			", LinePattern=" + this.linePattern +
			", Rounding=" + this.rounding +
			'}';
	}

	@Override
	public boolean equals(Object obj)
	{
		// Null and unrelated types give false, while subclasses pass the instanceof test.
		if (!(obj instanceof LineFormat))
		{
			return false;
		}

		LineFormat anotherLineFormat = (LineFormat) obj;

		// Stops at the first mismatch; the dash style goes through Int32Utils.equals and the
		// compound type through ==.
		return StringUtil.equals(this.getStyleName(), anotherLineFormat.getStyleName()) &&
			ComparisonUtils.almostEqual(this.getLineWidth(), anotherLineFormat.getLineWidth()) &&
			this.getLineStyle() == anotherLineFormat.getLineStyle() &&
			Int32Utils.equals(this.getDashStyle(), anotherLineFormat.getDashStyle()) &&
			ComparisonUtils.almostEqual(this.getOpacity(), anotherLineFormat.getOpacity());
	}

	@Override
	public int hashCode()
	{
		// Hashes only the colour, compound type and pattern, so lines equal within tolerance still
		// hash alike.
		return Objects.hash(
			this.lineColor,
			this.compoundType,
			this.linePattern
		);
	}
}
