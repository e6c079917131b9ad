/*
 * Pairs two FlagsRecord values with value semantics. The constructor always creates both values.
 * copyTo writes into the target's existing instances, so the target keeps its own objects. copy,
 * clone, Clone and CloneTo all use copyTo, and equals compares both values through
 * ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/** Holds two {@link FlagsRecord} values. */
class PairRecord3 extends DataObject implements Cloneable
{
	/**
	 * Never reassigned after construction; copyTo only writes into it, so it stays non-null.
	 */
	public FlagsRecord first;
	public FlagsRecord second;

	/** Initialises both values as empty records. */
	public PairRecord3()
	{
		first = new FlagsRecord();
		second = new FlagsRecord();
	}

	/** Copies all field values from this record into {@code obj}. */
	public void copyTo(PairRecord3 obj)
	{
		// Copies into obj's existing FlagsRecord instances, which its constructor created, rather
		// than sharing this record's instances.
		first.copyTo(obj.first);
		second.copyTo(obj.second);
	}

	/** Returns a new record carrying the same field values as this one. */
	public PairRecord3 copy()
	{
		PairRecord3 result = new PairRecord3();
		this.copyTo(result);
		return result;
	}

	/** Returns a new record carrying the same field values as this one. */
	@Override
	public Object clone()
	{
		return this.copy();
	}

	/** Returns {@code true} if {@code obj} holds the same field values as this record. */
	private boolean valueEquals(PairRecord3 obj)
	{
		// Both values must match for the records to be equal.
		return (ObjectUtils.areEqual(obj.first, this.first)) &&
				(ObjectUtils.areEqual(obj.second, this.second));
	}

	/** Returns {@code true} if {@code obj} is a {@code PairRecord3} with the same field values. */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof PairRecord3))
		{
			return false;
		}
		return this.valueEquals((PairRecord3)obj);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// Casts without checking; any other type raises ClassCastException.
		copyTo((PairRecord3)obj);
	}
}
