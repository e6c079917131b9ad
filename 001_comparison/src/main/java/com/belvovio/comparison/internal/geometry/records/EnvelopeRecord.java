/*
 * Holds a PairRecord3, a flag byte and a byte array, and gives them value semantics. copy, clone,
 * Clone and CloneTo all route through copyTo, and equals compares every field through valueEquals.
 * The pair is copied field by field into the target's own PairRecord3 instance. The payload array,
 * by contrast, is handed over by reference, so a record and its copy share the same bytes.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/** Wraps a {@link PairRecord3} value with a flag byte and a byte payload. */
class EnvelopeRecord extends DataObject implements Cloneable
{
	/**
	 * Created once in the constructor and never reassigned by copyTo, so every record, including a
	 * copy, keeps its own PairRecord3 instance.
	 */
	public PairRecord3 pair;
	public byte flag;
	/** Contains the payload bytes. */
	public byte[] payload;

	/** Initialises the pair as an empty record. */
	public EnvelopeRecord()
	{
		pair = new PairRecord3();
	}

	/** Copies all field values from this record into {@code obj}. */
	public void copyTo(EnvelopeRecord obj)
	{
		// Writes into obj's existing pair rather than replacing it, which relies on obj.pair being
		// non-null; the constructor always creates it.
		pair.copyTo(obj.pair);
		obj.flag = this.flag;
		// Only the array reference is copied, so writing into one record's payload bytes is
		// visible through the other record as well.
		obj.payload = this.payload;
	}

	/** Returns a new record carrying the same field values as this one. */
	public EnvelopeRecord copy()
	{
		EnvelopeRecord result = new EnvelopeRecord();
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
	private boolean valueEquals(EnvelopeRecord obj)
	{
		// The pair and payload are compared through ObjectUtils.areEqual, the flag with ==; all
		// three must match.
		return (ObjectUtils.areEqual(obj.pair, this.pair)) &&
				(obj.flag == this.flag) &&
				(ObjectUtils.areEqual(obj.payload, this.payload));
	}

	/** Returns {@code true} if {@code obj} is a {@code EnvelopeRecord} with the same field values. */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof EnvelopeRecord))
		{
			return false;
		}
		return this.valueEquals((EnvelopeRecord)obj);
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
		// Casts without checking, so an argument that is not an EnvelopeRecord raises
		// ClassCastException.
		copyTo((EnvelopeRecord)obj);
	}
}
