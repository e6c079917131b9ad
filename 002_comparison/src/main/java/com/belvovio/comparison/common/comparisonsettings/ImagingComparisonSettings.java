package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.c.a.m.System.d.b;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

import java.awt.Color;

/**
 * Comparison options for images.
 */
@Deprecated
public class ImagingComparisonSettings extends ComparisonSettings
{
	@Public
	public ImagingComparisonSettings()
	{
		// Goes through the setter, so 30 is held to the 0..100 range.
		setSprayFulness(30);
		// Set directly, bypassing the clamping setter; 5 already lies inside 1..200.
		accuracyX = 5;
		accuracyY = 5;

		assignRectangleColor(b.brt().brx());
	}

	/**
	 * Gets or sets the rectangle color.
	 */
	@Public
	public Color getRectangleColor()
	{
		return b.i(this.getRectangleColorData());
	}

	public b getRectangleColorData()
	{
		return rectangleColor.brx();
	}

	@Public
	public void setRectangleColor(Color value)
	{
		this.assignRectangleColor(b.h(value));
	}

	void assignRectangleColor(b value)
	{
		rectangleColor = value.brx();
	}

	private b rectangleColor = new b();

	/**
	 * Accuracy of comparison (sprayfulness). Value from 0 to 100 where 100 the most accurately setting.
	 */
	@Public
	public int getSprayFulness()
	{
		return sprayFulness;
	}

	@Public
	public void setSprayFulness(int value)
	{
		// Clamped to 0..100: -5 becomes 0 and 150 becomes 100.
		sprayFulness = value < 0 ? 0 : (value > 100 ? 100 : value);
	}

	private int sprayFulness;

	/**
	 * Returns the accuracy (axis X).
	 */
	@Public
	public int getAccuracyX()
	{
		return accuracyX;
	}

	/**
	 * Sets the accuracy (axis X).
	 */
	@Public
	public void setAccuracyX(int value)
	{
		// Clamped to 1..200, never 0: -3 and 0 both become 1, and 250 becomes 200.
		accuracyX = value > 200 ? 200 : (value <= 0 ? 1 : value);
	}

	private int accuracyX;

	/**
	 * Returns the accuracy (axis Y).
	 */
	@Public
	public int getAccuracyY()
	{
		return accuracyY;
	}

	/**
	 * Sets the accuracy (axis Y).
	 */
	@Public
	public void setAccuracyY(int value)
	{
		// Same 1..200 clamp as the X axis: 0 becomes 1, 300 becomes 200.
		accuracyY = value > 200 ? 200 : (value <= 0 ? 1 : value);
	}

	private int accuracyY;
}
