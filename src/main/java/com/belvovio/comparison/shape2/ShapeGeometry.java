/*
 * Holds a shape's size, pin and local-pin positions, flips, angle, resize value and del value
 * behind BoxGeometry accessors named for other concepts; for example, getLeft returns pinX and
 * getRight returns locPinX. Every getter carries a ComparisonAttribute naming the stored value,
 * and every setter carries the same name with enabled = false. equals needs the exact same class,
 * compares the seven doubles with ComparisonUtils.almostEqual and the four integers exactly, and
 * hashCode hashes only those four integers.
 */
package com.belvovio.comparison.shape2;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.model.elements.BoxGeometry;

import java.util.Objects;

/**
 * Geometry of a shape.
 */
public class ShapeGeometry implements BoxGeometry
{
	/**
	 * Exposed as the z-order and tagged ResizeValue; equals compares it exactly, and hashCode
	 * includes it.
	 */
	private int resizeValue;
	private double height;
	private double width;
	/**
	 * Read and written through getLeft and setLeft; like every double here, equals matches it by
	 * tolerance and hashCode leaves it out.
	 */
	private double pinX;
	private double pinY;
	/**
	 * Read by getRight, just as locPinY below is read by getBottom.
	 */
	private double locPinX;
	private double locPinY;
	/**
	 * An int read by getFlipH; equals compares it with ==, so any two different values differ, not
	 * just zero against non-zero.
	 */
	private int flipX;
	private int flipY;
	private double angle;
	private int del;

	/**
	 * Gets or sets ResizeValue
	 *
	 * @return returns the resize value.
	 */
	@Override
	@ComparisonAttribute("ResizeValue")
	public final int getZOrder()
	{
		return this.resizeValue;
	}

	/**
	 * The setter's attribute repeats the getter's name with enabled set to false; every property
	 * below follows the same pairing.
	 */
	@Override
	@ComparisonAttribute(value = "ResizeValue", enabled = false)
	public final void setZOrder(int value)
	{
		this.resizeValue = value;
	}

	/**
	 * Gets or sets Height
	 *
	 * @return returns the height.
	 */
	@Override
	@ComparisonAttribute("Height")
	public final double getHeight()
	{
		return this.height;
	}

	@Override
	@ComparisonAttribute(value = "Height", enabled = false)
	public final void setHeight(double value)
	{
		this.height = value;
	}

	/**
	 * Gets or sets Width
	 *
	 * @return returns the width.
	 */
	@Override
	@ComparisonAttribute("Width")
	public final double getWidth()
	{
		return this.width;
	}

	@Override
	@ComparisonAttribute(value = "Width", enabled = false)
	public final void setWidth(double value)
	{
		this.width = value;
	}

	@Override
	@ComparisonAttribute("PinX")
	public final double getLeft()
	{
		return this.pinX;
	}

	@Override
	@ComparisonAttribute(value = "PinX", enabled = false)
	public final void setLeft(double value)
	{
		this.pinX = value;
	}

	@Override
	@ComparisonAttribute("PinY")
	public final double getTop()
	{
		return this.pinY;
	}

	@Override
	@ComparisonAttribute(value = "PinY", enabled = false)
	public final void setTop(double value)
	{
		this.pinY = value;
	}

	@Override
	@ComparisonAttribute("LocPinX")
	public final double getRight()
	{
		return this.locPinX;
	}

	@Override
	@ComparisonAttribute(value = "LocPinX", enabled = false)
	public final void setRight(double value)
	{
		this.locPinX = value;
	}

	@Override
	@ComparisonAttribute("LocPinY")
	public final double getBottom()
	{
		return this.locPinY;
	}

	@Override
	@ComparisonAttribute(value = "LocPinY", enabled = false)
	public final void setBottom(double value)
	{
		this.locPinY = value;
	}

	@Override
	@ComparisonAttribute("FlipX")
	public final int getFlipH()
	{
		return this.flipX;
	}

	@Override
	@ComparisonAttribute(value = "FlipX", enabled = false)
	public final void setFlipH(int value)
	{
		this.flipX = value;
	}

	@Override
	@ComparisonAttribute("FlipY")
	public final int getFlipV()
	{
		return this.flipY;
	}

	@Override
	@ComparisonAttribute(value = "FlipY", enabled = false)
	public final void setFlipV(int value)
	{
		this.flipY = value;
	}

	@Override
	@ComparisonAttribute("Angle")
	public final double getAngle()
	{
		return this.angle;
	}

	@Override
	@ComparisonAttribute(value = "Angle", enabled = false)
	public final void setAngle(double value)
	{
		this.angle = value;
	}

	@Override
	@ComparisonAttribute("Del")
	public final int getDel()
	{
		return this.del;
	}

	@Override
	@ComparisonAttribute(value = "Del", enabled = false)
	public final void setDel(int value)
	{
		this.del = value;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		// Uses getClass instead of instanceof, so a subclass instance never equals a plain
		// ShapeGeometry, and null gives false.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		ShapeGeometry geometry = (ShapeGeometry) o;

		// Reads the fields directly instead of through the getters and stops at the first
		// mismatch; each double passes if ComparisonUtils.almostEqual accepts the pair.
		return this.resizeValue == geometry.resizeValue &&
			ComparisonUtils.almostEqual(geometry.height, this.height) &&
			ComparisonUtils.almostEqual(geometry.width, this.width) &&
			ComparisonUtils.almostEqual(geometry.pinX, this.pinX) &&
			ComparisonUtils.almostEqual(geometry.pinY, this.pinY) &&
			ComparisonUtils.almostEqual(geometry.locPinX, this.locPinX) &&
			ComparisonUtils.almostEqual(geometry.locPinY, this.locPinY) &&
			this.flipX == geometry.flipX &&
			this.flipY == geometry.flipY &&
			ComparisonUtils.almostEqual(geometry.angle, this.angle) &&
			this.del == geometry.del;
	}

	/**
	 * Covers the fields that equals compares exactly; the doubles, compared within a tolerance,
	 * stay out, so equal geometries hash alike.
	 */
	@Override
	public int hashCode()
	{
		return Objects.hash(
			this.resizeValue,
			this.flipX,
			this.flipY,
			this.del
		);
	}
}
