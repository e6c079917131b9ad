package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.Bound;
import com.belvovio.comparison.internal.layout5.runtime.core.ObjUtil;
import com.belvovio.comparison.internal.layout5.runtime.lang.StructBase;
import com.belvovio.comparison.internal.layout5.runtime.lang.TypeUtil;

final class BoundsPair extends StructBase
{
	/**
	 * Constructor
	 *
	 * @param bound0 The start bound
	 * @param bound1 The end bound
	 */
	public BoundsPair(Bound bound0, Bound bound1)
	{
		this();
		setStart(bound0.copy());
		setEnd(bound1.copy());
	}

	public BoundsPair()
	{
	}

	/**
	 * Return a clone of this instance
	 *
	 * @return The clone
	 */
	public BoundsPair copy()
	{
		BoundsPair other = new BoundsPair();
		copyTo(other);
		return other;
	}

	/**
	 * Copy to another instance
	 *
	 * @param other The other instance as accepting copy
	 */
	public void copyTo(BoundsPair other)
	{
		other.start = start.copy();
		other.end = end.copy();
	}

	/**
	 * The start value
	 */
	private Bound start = new Bound();

	/**
	 * The end value
	 */
	private Bound end = new Bound();

	/*  Methods  */

	/**
	 * Two pairs are equal when their start and end values are equal.
	 *
	 * @param other The object to compare with
	 * @return true if equal
	 */
	@Override
	public boolean equals(Object other)
	{
		if (ObjUtil.referenceEquals(other, null)) {
			return false;
		}

		if (ObjUtil.referenceEquals(other, this)) {
			return true;
		}

		if (!TypeUtil.isOfType(other, BoundsPair.class)) {
			return false;
		}

		return isSameRange((BoundsPair)other);
	}

	private boolean isSameRange(BoundsPair other)
	{
		return Bound.areEqual(other.start, start) &&
			Bound.areEqual(other.end, end);
	}

	/**
	 * Set the end value
	 */
	private void setEnd(Bound a)
	{
		end = a.copy();
	}

	/**
	 * Get a copy of the start value
	 */
	public final Bound getStart()
	{
		return start.copy();
	}

	private void setStart(Bound a)
	{
		start = a.copy();
	}

	/// <summary>
	/// Make a copy of this object.
	/// </summary>
	/// <returns>The copy.</returns>
	/// <remarks>
	/// A new instance is created and all the properties are copied.
	/// </remarks>
	@Override
	public Object Clone()
	{
		return copy();
	}
}
