package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.StringUtil;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.types.ChartLayoutBase;

import java.awt.geom.Dimension2D;

/**
 * Defines the size of a rectangular region with a width and height.
 */
public class SizeF extends ChartLayoutBase
{
	/**
	 * The size lives in a mutable Dimension2D and every setter writes through it, so a SizeF built
	 * by fromDimension changes together with the caller's dimension.
	 */
	private Dimension2D size = new com.belvovio.comparison.internal.vendor.api.platform.runtime.impl.awt.graphics.geom.SetFontHeaderOp(0.0F, 0.0F);

	/**
	 * Stores an Empty SizeF object.
	 */
	public static SizeF empty = new SizeF();

	/**
	 * Initializes a new instance of the SizeF class.
	 */
	public SizeF()
	{
	}

	private SizeF(Dimension2D d)
	{
		// The dimension is kept by reference, not copied, so this SizeF and the caller see each
		// other's changes.
		this.size = d;
	}

	/**
	 * Returns whether the two sizes differ in width or height.
	 * 
	 * @param a
	 *            the first size
	 * @param b
	 *            the second size
	 * @return true if width or height differ
	 */
	public static boolean differs(SizeF a, SizeF b)
	{
		// Comparison is exact on floats, and a NaN width or height makes this true even for the
		// same instance.
		return a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight();
	}

	/**
	 * Initializes a new instance of the SizeF class with the specified width
	 * and height.
	 * 
	 * @param width
	 *            the width
	 * @param height
	 *            the height
	 */
	public SizeF(float width, float height)
	{
		this.size.setSize(width, height);
	}

	/**
	 * Gets the horizontal component of this SizeF structure.
	 * 
	 * @return the width
	 */
	public float getWidth()
	{
		return (float) this.size.getWidth();
	}

	/**
	 * Sets the horizontal component of this SizeF structure.
	 * 
	 * @param value
	 *            the width
	 */
	public void setWidth(float value)
	{
		this.size.setSize(value, this.size.getHeight());
	}

	/**
	 * Gets the vertical component of this SizeF structure.
	 * 
	 * @return the height
	 */
	public float getHeight()
	{
		return (float) this.size.getHeight();
	}

	/**
	 * Sets the vertical component of this SizeF structure.
	 * 
	 * @param value
	 *            the height
	 */
	public void setHeight(float value)
	{
		this.size.setSize(this.size.getWidth(), value);
	}

	@Override
	public int hashCode()
	{
		// Width and height are truncated to int before the XOR, so 2.3 x 4.9 and 2.0 x 4.0 both
		// hash to 2 ^ 4 = 6. Equal sizes still get equal hashes.
		return ((int) this.getWidth()) ^ ((int) this.getHeight());
	}

	public FloatPoint toPointF()
	{
		return new FloatPoint((float) this.size.getWidth(), (float) this.size.getHeight());
	}

	/**
	 * Represents this SizeF as a human-readable string in the form
	 * {Width=[width], Height=[height]}.
	 */
	@Override
	public String toString()
	{
		// The doubled braces produce the literal outer braces of the text. Numbers are formatted
		// with the current culture.
		return StringUtil.format("{{Width={0}, Height={1}}}", BoundsChecker.formatFloat(this.getWidth(), CultureProvider.getCulture()), BoundsChecker.formatFloat(this.getHeight(), CultureProvider.getCulture()));
	}

	/**
	 * Creates a SizeF backed by the given dimension.
	 * 
	 * @param size
	 *            the dimension, or null for an empty size
	 * @return the size
	 */
	public static SizeF fromDimension(Dimension2D size)
	{
		// A null dimension yields a fresh zero size rather than null, so callers always get an
		// instance.
		if (size == null)
		{
			return new SizeF(0, 0);
		}
		return new SizeF(size);
	}

	/**
	 * Converts to dimension.
	 * 
	 * @param value
	 *            the size
	 * @return the dimension
	 */
	public static Dimension2D toDimension(SizeF value)
	{
		// Returns the backing dimension itself, so changing it changes this SizeF.
		return (value == null) ? null : value.size;
	}

	/**
	 * Copies state from this instance to another object.
	 * 
	 * @param target
	 *            The target.
	 */
	public void copyTo(SizeF target)
	{
		// Writes through the target's setters, so the target keeps its own backing dimension.
		target.setWidth(getWidth());
		target.setHeight(getHeight());
	}

	/**
	 * Creates and returns a deeply cloned copy of this object.
	 * 
	 * @return The deep copy.
	 */
	public SizeF copy()
	{
		// A new default instance has its own dimension, so the copy shares no storage with this
		// one.
		SizeF target = new SizeF();
		copyTo(target);
		return target;
	}

	/**
	 * clone() and Clone() both return an independent copy from copy().
	 */
	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean sizeEquals(final SizeF sizeF)
	{
		return sizeF.getWidth() == getWidth() && sizeF.getHeight() == getHeight();
	}

	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;
		if (ObjectUtils.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectUtils.referenceEquals(this, obj))
		{
			return true;
		}
		// Only another SizeF can be equal, and only with exactly the same float width and height.
		if (!(obj instanceof SizeF))
		{
			return false;
		}
		return sizeEquals((SizeF) obj);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}
}
