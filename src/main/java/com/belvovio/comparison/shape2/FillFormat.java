/*
 * Holds a shape's fill as plain values behind CellStyle accessors whose names do not match what
 * they store: background colour, pattern, pattern colour, opacity, blend and tile modes, and image
 * name; for example, getFontSize returns the pattern. equals accepts any FillFormat, including
 * subclasses, and compares all seven values through the getters. Only opacity is matched by
 * tolerance, so hashCode hashes the other six.
 */
package com.belvovio.comparison.shape2;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.model.elements.CellStyle;

import java.util.Objects;

public class FillFormat implements CellStyle
{
	private String backgroundColor;
	private int pattern;
	private String patternColor;
	/**
	 * Read by getLineSpacing; as the one double here, it is the only value equals compares with
	 * ComparisonUtils.almostEqual and the only one hashCode leaves out.
	 */
	private double opacity;
	private int blendMode;
	private int tileMode;
	/**
	 * Exposed through getFontColor and compared with StringUtil.equals.
	 */
	private String imageName;

	/**
	 * Gets or sets BackgroundColor
	 *
	 * @return the background color
	 */
	@Override
	public final String getBackgroundColor()
	{
		return this.backgroundColor;
	}

	@Override
	public final void setBackgroundColor(String value)
	{
		this.backgroundColor = value;
	}

	/**
	 * Gets or sets Pattern
	 *
	 * @return pattern
	 */
	@Override
	public final int getFontSize()
	{
		return this.pattern;
	}

	@Override
	public final void setFontSize(int value)
	{
		this.pattern = value;
	}

	/**
	 * Gets or sets PatternColor
	 *
	 * @return pattern color
	 */
	@Override
	public final String getFontName()
	{
		return this.patternColor;
	}

	@Override
	public final void setFontName(String value)
	{
		this.patternColor = value;
	}

	/**
	 * Gets or sets Opacity
	 *
	 * @return opacity
	 */
	@Override
	public final double getLineSpacing()
	{
		return this.opacity;
	}

	@Override
	public final void setLineSpacing(double value)
	{
		this.opacity = value;
	}

	/**
	 * Gets or sets BlendMode
	 *
	 * @return blend mode.
	 */
	@Override
	public final int getTextAlignment()
	{
		return this.blendMode;
	}

	@Override
	public final void setTextAlignment(int value)
	{
		this.blendMode = value;
	}

	/**
	 * Gets or sets TileMode
	 *
	 * @return tile mode.
	 */
	@Override
	public final int getVerticalAlignment()
	{
		return this.tileMode;
	}

	@Override
	public final void setVerticalAlignment(int value)
	{
		this.tileMode = value;
	}

	/**
	 * Gets or sets ImageName
	 *
	 * @return image name
	 */
	@Override
	public final String getFontColor()
	{
		return this.imageName;
	}

	@Override
	public final void setFontColor(String value)
	{
		this.imageName = value;
	}

	@Override
	public boolean equals(Object obj)
	{
		// An instanceof test, so null yields false and a subclass may compare equal.
		if (!(obj instanceof FillFormat))
		{
			return false;
		}

		FillFormat anotherFillFormat = (FillFormat) obj;

		// Java computes all seven comparisons as arguments before BoolUtils.allTrue sees them; the
		// pattern goes through Int32Utils.equals and the two modes through ==.
		return BoolUtils.allTrue(
			StringUtil.equals(this.getBackgroundColor(), anotherFillFormat.getBackgroundColor()),
			Int32Utils.equals(this.getFontSize(), anotherFillFormat.getFontSize()),
			ComparisonUtils.almostEqual(this.getLineSpacing(), anotherFillFormat.getLineSpacing()),
			this.getTextAlignment() == anotherFillFormat.getTextAlignment(),
			this.getVerticalAlignment() == anotherFillFormat.getVerticalAlignment(),
			StringUtil.equals(this.getFontColor(), anotherFillFormat.getFontColor()),
			StringUtil.equals(this.getFontName(), anotherFillFormat.getFontName())
		);
	}

	@Override
	public int hashCode()
	{
		// Six values in declaration order, with opacity skipped so that fills equal within
		// tolerance share a hash.
		return Objects.hash(
			this.backgroundColor,
			this.pattern,
			this.patternColor,
			this.blendMode,
			this.tileMode,
			this.imageName
		);
	}
}
