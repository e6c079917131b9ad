/*
 * Reads and holds a fixed three-field record: two unsigned 32-bit integers followed by a double,
 * in that stream order. copy, clone, Clone and CloneTo all go through copyTo, which copies each
 * field by value. equals compares all three fields. key is private and nothing here exposes it, so
 * outside the class it only shows through equals and through copies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

/**
 * Carries an integer key, an integer count, and a floating-point ratio.
 */
public class LongDoubleRecord extends DataObject implements Cloneable
{
	/** The integer key, the first value of the record. */
	private long key;

	/** The integer count read immediately after {@link #key}. */
	public long count;

	/** The floating-point ratio, the last value of the record. */
	public double ratio;

	/**
	 * Reads the key, count, and ratio from {@code reader}.
	 *
	 * @param reader The byte stream reader positioned at the start of this record.
	 * @return This record, after all fields have been populated from the stream.
	 */
	public final LongDoubleRecord read(ByteStreamReader reader)
	{
		// The order key, count, ratio must match the stream, because each call advances the
		// reader.
		key = reader.readUInt32();
		count = reader.readUInt32();
		ratio = reader.readDouble();
		return this;
	}

	/**
	 * Copies all field values from this record into {@code obj}.
	 *
	 * @param obj The target record to copy field values into.
	 */
	public void copyTo(LongDoubleRecord obj)
	{
		// Assigning the private key of another instance is allowed because both objects are of the
		// same class.
		obj.key = this.key;
		obj.count = this.count;
		obj.ratio = this.ratio;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code LongDoubleRecord} equal to this record.
	 */
	public LongDoubleRecord copy()
	{
		LongDoubleRecord result = new LongDoubleRecord();
		this.copyTo(result);
		return result;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code LongDoubleRecord} equal to this record.
	 */
	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	 * Returns {@code true} if {@code obj} holds the same key, count, and ratio as this record.
	 *
	 * @param obj The object to compare against.
	 * @return Whether all field values are equal.
	 */
	private boolean valueEquals(LongDoubleRecord obj)
	{
		// ratio is compared with ==, so a record whose ratio is NaN is unequal to its own copy,
		// while ratios of 0.0 and -0.0 compare as equal. The identity check in equals still makes
		// such a record equal to itself.
		return (obj.key == key) && (obj.count == count) && (obj.ratio == ratio);
	}

	/**
	 * Returns {@code true} if {@code obj} is a {@code LongDoubleRecord} with the same field values.
	 *
	 * @param obj The object to compare against.
	 * @return Whether {@code obj} is an equal {@code LongDoubleRecord}.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof LongDoubleRecord))
		{
			return false;
		}
		return this.valueEquals((LongDoubleRecord)obj);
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
	 * @return A new {@code LongDoubleRecord} equal to this record.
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
		// Casts without checking, so any other type raises ClassCastException.
		copyTo((LongDoubleRecord)obj);
	}
}
