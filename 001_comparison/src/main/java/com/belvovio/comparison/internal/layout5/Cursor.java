/*
 * Value holder pairing a Bound range with a DateTime position, with copy, clone and equality
 * support. copyTo writes into the target's existing fields instead of replacing them, while the
 * setters and getRange go through copy() on the values they pass.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Base;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.Bound;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.ObjUtil;

class Cursor extends Base
{
	private DateTime position;
	private Bound range;

	public Cursor()
	{
		position = new DateTime();
		range = new Bound();
	}

	public Cursor(Bound initialRange, DateTime initialPosition)
	{
		// The no-argument constructor runs first so both fields exist before they are replaced.
		this();
		setRange(initialRange.copy());
		setPosition(initialPosition.copy());
	}

	public Cursor copy()
	{
		Cursor result = new Cursor();
		copyTo(result);
		return result;
	}

	public void copyTo(Cursor target)
	{
		// Writes into the target's own fields, so the target must already be constructed with both
		// fields set.
		range.copyTo(target.range);
		position.copyTo(target.position);
	}

	private boolean matches(Cursor other)
	{
		return true;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	@Override
	public boolean equals(Object other)
	{
		// A null or non-Cursor argument gives false and the same instance gives true; any other
		// Cursor is decided by matches.
		if (ObjUtil.referenceEquals(null, other))
		{
			return false;
		}
		if (ObjUtil.referenceEquals(this, other))
		{
			return true;
		}
		if (!(other instanceof Cursor))
		{
			return false;
		}
		return matches((Cursor) other);
	}

	private void setPosition(DateTime value)
	{
		position = value.copy();
	}

	public final Bound getRange()
	{
		return range.copy();
	}

	private void setRange(Bound value)
	{
		range = value.copy();
	}

	/**
	 * Returns the same as clone(): a new Cursor built by copy().
	 */
	@Override
	public Object Clone()
	{
		return copy();
	}
}
