package com.belvovio.comparison.shape2;

import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.model.elements.Margins;

import java.util.Objects;

/**
 * Offset and scale values of a shape.
 */
public class ShapeOffset implements Margins
{
	/**
	 * Held behind the Margins accessors. Left and top hold the X and Y offsets, and right and
	 * bottom hold the X and Y scales.
	 */
	private double offsetX;
	private double offsetY;
	private double scaleX;
	private double scaleY;
	private int del;

	/**
	 * Gets or sets x
	 *
	 * @return returns the X offset.
	 */
	@Override
	public final double getMarginLeft()
	{
		return this.offsetX;
	}

	@Override
	public final void setMarginLeft(double value)
	{
		this.offsetX = value;
	}

	/**
	 * Gets or sets y
	 *
	 * @return returns the Y offset.
	 */
	@Override
	public final double getMarginTop()
	{
		return this.offsetY;
	}

	@Override
	public final void setMarginTop(double value)
	{
		this.offsetY = value;
	}

	/**
	 * Gets or sets the X scale
	 *
	 * @return returns the X scale.
	 */
	@Override
	public final double getMarginRight()
	{
		return this.scaleX;
	}

	@Override
	public final void setMarginRight(double value)
	{
		this.scaleX = value;
	}

	/**
	 * Gets or sets the Y scale
	 *
	 * @return returns the Y scale.
	 */
	@Override
	public final double getMarginBottom()
	{
		return this.scaleY;
	}

	@Override
	public final void setMarginBottom(double value)
	{
		this.scaleY = value;
	}

	/**
	 * Gets or sets Del
	 *
	 * @return del
	 */
	@Override
	public final int getDel()
	{
		return this.del;
	}

	@Override
	public final void setDel(int value)
	{
		this.del = value;
	}

	/**
	 * Requires an exact class match, and null gives false. The two offsets and two scales match
	 * within ComparisonUtils.almostEqual, and del must be identical.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}

		ShapeOffset so = (ShapeOffset) obj;

		return ComparisonUtils.almostEqual(this.getMarginLeft(), so.getMarginLeft()) &&
			ComparisonUtils.almostEqual(this.getMarginTop(), so.getMarginTop()) &&
			ComparisonUtils.almostEqual(this.getMarginRight(), so.getMarginRight()) &&
			ComparisonUtils.almostEqual(this.getMarginBottom(), so.getMarginBottom()) &&
			this.getDel() == so.getDel();
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(
			this.del
		);
	}
}
