/*
 * Holds two long values that start at 0, have no stream reader and change only through copyTo from
 * another instance, which copy and both clone methods also rely on; two instances are equal when
 * both fields match.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;

public class LongPair3 extends DataObject implements Cloneable
{
	private long first;
	private long second;

	public void copyTo(LongPair3 target)
	{
		target.first = this.first;
		target.second = this.second;
	}

	public LongPair3 copy()
	{
		LongPair3 target = new LongPair3();
		this.copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		this.copyTo((LongPair3)target);
	}

	private boolean contentEquals(LongPair3 other)
	{
		return other.first == this.first && other.second == this.second;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof LongPair3))
		{
			return false;
		}

		return this.contentEquals((LongPair3)obj);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
