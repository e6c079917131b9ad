/*
 * Wraps one unsigned 32-bit value read from a ByteStreamReader. It gives the value full value
 * semantics: copy, clone, Clone and CloneTo go through copyTo, equals compares the value, and
 * hashCode is derived from the value, so equal records hash alike. The field is private and has no
 * accessor here.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/**
 * A record whose payload is a single integer value.
 */
public class LongRecord extends DataObject implements Cloneable
{
	/** The integer payload, read directly from the stream. */
	private long value;

	/**
	 * Reads the payload from {@code reader}.
	 *
	 * @param reader The byte stream reader positioned at the start of this record.
	 * @return This record, after the field has been populated from the stream.
	 */
	public final LongRecord read(ByteStreamReader reader)
	{
		// Advances the reader by one 32-bit read; nothing else is consumed.
		value = reader.readUInt32();
		return this;
	}

	/**
	 * Copies all field values from this record into {@code obj}.
	 *
	 * @param obj The target record to copy field values into.
	 */
	public void copyTo(LongRecord obj)
	{
		obj.value = this.value;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code LongRecord} equal to this record.
	 */
	public LongRecord copy()
	{
		LongRecord result = new LongRecord();
		this.copyTo(result);
		return result;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code LongRecord} equal to this record.
	 */
	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	 * Returns {@code true} if {@code obj} holds the same payload value as this record.
	 *
	 * @param obj The object to compare against.
	 * @return Whether the payload values are equal.
	 */
	private boolean valueEquals(LongRecord obj)
	{
		// Plain == on the long, so the comparison is exact.
		return (obj.value == value);
	}

	/**
	 * Returns {@code true} if {@code obj} is a {@code LongRecord} with the same payload value.
	 *
	 * @param obj The object to compare against.
	 * @return Whether {@code obj} is an equal {@code LongRecord}.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof LongRecord))
		{
			return false;
		}
		return this.valueEquals((LongRecord)obj);
	}

	/**
	 * Returns the hash code of the base object.
	 *
	 * @return The base object's hash code.
	 */
	@Override
	public int hashCode()
	{
		// Folds the upper 32 bits into the lower ones with XOR, the same scheme Long.hashCode
		// uses. For example, 4294967295 has an upper half of zero, so the result is just the int
		// cast of the value, which is -1. Because the hash depends only on value, it agrees with
		// equals.
		return (int) (value ^ (value >>> 32));
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code LongRecord} equal to this record.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * Copies all field values from this record into {@code obj}.
	 *
	 * @param obj The target record to copy field values into.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		// Casts without checking; a non-LongRecord argument raises ClassCastException.
		copyTo((LongRecord)obj);
	}
}
