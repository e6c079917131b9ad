package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization.CultureInfo;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SingleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

/**
 * Stores an ordered pair of floating-point numbers, typically the width and
 * height of a rectangle.
 */
@SerializableAttribute
public class SizeF extends Struct<SizeF> {

	/**
	 * A SizeF with Width and Height values of 0.
	 */
	private static final SizeF empty = new SizeF();

	/**
	 * Within this class only CloneTo assigns these fields, so they otherwise stay at their default
	 * of 0.
	 */
	private float width;
	private float height;

	/**
	 * Gets the horizontal component of this SizeF.
	 * 
	 * @return The width.
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * Gets the vertical component of this SizeF.
	 * 
	 * @return The height.
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * Tests whether obj is an SizeF with the same value as this SizeF.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SizeF)) {
			return false;
		}

		SizeF other = (SizeF) ((obj instanceof SizeF ? obj : null));
		other = (SizeF) ((other == null ? null : other.Clone()));

		// The runtime types must match too, so a subclass never equals a base SizeF; float ==
		// makes NaN unequal to itself and 0.0 equal to -0.0.
		return other.getWidth() == getWidth() && other.getHeight() == getHeight()
				&& ObjectExtensions.getType(other).equals(ObjectExtensions.getType(this));
	}

	/**
	 * Returns a hash code for this SizeF.
	 * 
	 * @return An integer value specifying a hash value for this SizeF.
	 */
	@Override
	public int hashCode() {
		// Truncation to int happens before XOR, so 2.9 and 2.1 both contribute 2; equal values
		// still hash alike.
		return (int) width ^ (int) height;
	}

	@Override
	public String toString() {
		// The decimal separator follows the current culture.
		return StringExtensions.concat(
				new String[] { "{Width=", SingleExtensions.toString(width, CultureInfo.getCurrentCulture()), ", Height=",
						SingleExtensions.toString(height, CultureInfo.getCurrentCulture()), "}" });
	}

	public void CloneTo(SizeF that) {
		that.width = width;
		that.height = height;
	}

	@Override
	public SizeF Clone() {
		SizeF varCopy = new SizeF();

		CloneTo(varCopy);

		return varCopy;
	}

	@Override
	public Object clone() {
		return Clone();
	}
}
