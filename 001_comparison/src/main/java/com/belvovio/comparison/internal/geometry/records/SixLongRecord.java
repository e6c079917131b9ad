/*
 * Reads and holds six integers, taken from a ByteStreamReader with readInt64, whereas the
 * neighbouring records use readUInt32. The fields are public, so callers can read or set them
 * directly. copy, clone, Clone and CloneTo all route through copyTo, which copies the six
 * primitives by value, and equals compares all six in position.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/**
 * Carries six integer fields in on-disk order.
 */
public class SixLongRecord extends DataObject implements Cloneable
{
	/** The first integer field. */
	public long first;

	/** The second integer field. */
	public long second;

	/** The third integer field. */
	public long third;

	/** The fourth integer field. */
	public long fourth;

	/** The fifth integer field. */
	public long fifth;

	/** The sixth integer field. */
	public long sixth;

	/**
	 * Reads the six fields from {@code reader}, positioning
	 * the stream immediately after the last field.
	 *
	 * @param reader The byte stream reader positioned at the start of this record.
	 * @return This record, after all fields have been populated from the stream.
	 */
	public final SixLongRecord read(ByteStreamReader reader)
	{
		// Six readInt64 calls in field order; each advances the reader, so the fields map to the
		// stream in exactly this sequence.
		first = reader.readInt64();
		second = reader.readInt64();
		third = reader.readInt64();
		fourth = reader.readInt64();
		fifth = reader.readInt64();
		sixth = reader.readInt64();
		return this;
	}

	/**
	 * Copies all field values from this record into {@code obj}.
	 *
	 * @param obj The target record to copy field values into.
	 */
	public void copyTo(SixLongRecord obj)
	{
		// Only primitives, so the copy shares no state with the source.
		obj.first = this.first;
		obj.second = this.second;
		obj.third = this.third;
		obj.fourth = this.fourth;
		obj.fifth = this.fifth;
		obj.sixth = this.sixth;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code SixLongRecord} equal to this record.
	 */
	public SixLongRecord copy()
	{
		SixLongRecord result = new SixLongRecord();
		this.copyTo(result);
		return result;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code SixLongRecord} equal to this record.
	 */
	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	 * Returns {@code true} if {@code obj} holds the same field values as this record.
	 *
	 * @param obj The object to compare against.
	 * @return Whether all field values are equal.
	 */
	private boolean valueEquals(SixLongRecord obj)
	{
		// Compared position by position with ==, so the same numbers in a different order give
		// records that are not equal.
		return (obj.first == this.first) && (obj.second == this.second) &&
				(obj.third == this.third) && (obj.fourth == this.fourth) &&
				(obj.fifth == this.fifth) && (obj.sixth == this.sixth);
	}

	/**
	 * Returns {@code true} if {@code obj} is a {@code SixLongRecord} with the same field values.
	 *
	 * @param obj The object to compare against.
	 * @return Whether {@code obj} is an equal {@code SixLongRecord}.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof SixLongRecord))
		{
			return false;
		}
		// Reached only for a distinct object that is a SixLongRecord, including subclasses that
		// pass instanceof.
		return this.valueEquals((SixLongRecord)obj);
	}

	/**
	 * Returns the hash code of the base object.
	 *
	 * @return The base object's hash code.
	 */
	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code SixLongRecord} equal to this record.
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
		// Casts without checking; any other type raises ClassCastException.
		copyTo((SixLongRecord)obj);
	}
}
