/*
 * Holds four private integer fields with value semantics. Nothing in the class reads them from a
 * stream or sets them one at a time. Values move only through copyTo, which copy, clone, Clone and
 * CloneTo all use. equals compares all four fields, and since the fields are private, comparison
 * is the only way to observe them from outside.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.DataObject;

/**
 * Carries four integer fields.
 */
public class QuadLongRecord extends DataObject implements Cloneable
{
	/** The first integer field. */
	private long first;
	/** The second integer field. */
	private long second;
	/** The third integer field. */
	private long third;
	/** The fourth integer field. */
	private long fourth;

	/**
	 * Copies all field values from this record into {@code obj}.
	 *
	 * @param obj The target record to copy field values into.
	 */
	public void copyTo(QuadLongRecord obj)
	{
		// Copies primitives only, so the new record is fully independent of the source.
		obj.first = this.first;
		obj.second = this.second;
		obj.third = this.third;
		obj.fourth = this.fourth;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code QuadLongRecord} equal to this record.
	 */
	public QuadLongRecord copy()
	{
		QuadLongRecord result = new QuadLongRecord();
		this.copyTo(result);
		return result;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code QuadLongRecord} equal to this record.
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
	 * @return Whether all four field values are equal.
	 */
	private boolean valueEquals(QuadLongRecord obj)
	{
		// Compares exactly, with ==, and the fields must match in position, so swapping first and
		// second makes records unequal.
		return (obj.first == first) && (obj.second == second) &&
				(obj.third == third) && (obj.fourth == fourth);
	}

	/**
	 * Returns {@code true} if {@code obj} is a {@code QuadLongRecord} with the same field values.
	 *
	 * @param obj The object to compare against.
	 * @return Whether {@code obj} is an equal {@code QuadLongRecord}.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof QuadLongRecord))
		{
			return false;
		}
		return this.valueEquals((QuadLongRecord)obj);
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
	 * @return A new {@code QuadLongRecord} equal to this record.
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
		// Casts without checking; a wrong type raises ClassCastException.
		copyTo((QuadLongRecord)obj);
	}
}
