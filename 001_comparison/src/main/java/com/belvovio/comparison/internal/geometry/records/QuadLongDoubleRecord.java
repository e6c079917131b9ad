/*
 * Holds four private integer fields and one private double, with value semantics. No method here
 * reads from a stream or sets the fields individually; values only move between instances through
 * copyTo, and from there through copy, clone and Clone. equals compares all five fields. Nothing
 * outside the class can read the fields except by comparing records.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.DataObject;

/**
 * Carries four integer fields and one floating-point field.
 */
public class QuadLongDoubleRecord extends DataObject implements Cloneable
{
	/** The first integer field. */
	private long first;
	/** The second integer field. */
	private long second;
	/** The third integer field. */
	private long third;
	/** The fourth integer field. */
	private long fourth;
	/** The floating-point field. */
	private double scale;

	/**
	 * Copies all field values from this record into {@code obj}.
	 *
	 * @param obj The target record to copy field values into.
	 */
	public void copyTo(QuadLongDoubleRecord obj)
	{
		// All five fields are primitives, so the copy shares nothing with the source.
		obj.first = this.first;
		obj.second = this.second;
		obj.third = this.third;
		obj.fourth = this.fourth;
		obj.scale = this.scale;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code QuadLongDoubleRecord} equal to this record.
	 */
	public QuadLongDoubleRecord copy()
	{
		QuadLongDoubleRecord result = new QuadLongDoubleRecord();
		this.copyTo(result);
		return result;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code QuadLongDoubleRecord} equal to this record.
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
	 * @return Whether all five field values are equal.
	 */
	private boolean valueEquals(QuadLongDoubleRecord obj)
	{
		// scale is compared with ==, so a NaN scale makes a record unequal to its own copy, while
		// 0.0 and -0.0 count as equal; identity still short-circuits in equals.
		return (obj.first == first) && (obj.second == second) &&
				(obj.third == third) && (obj.fourth == fourth) && (obj.scale == scale);
	}

	/**
	 * Returns {@code true} if {@code obj} is a {@code QuadLongDoubleRecord} with the same field values.
	 *
	 * @param obj The object to compare against.
	 * @return Whether {@code obj} is an equal {@code QuadLongDoubleRecord}.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof QuadLongDoubleRecord))
		{
			return false;
		}
		return this.valueEquals((QuadLongDoubleRecord)obj);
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
	 * @return A new {@code QuadLongDoubleRecord} equal to this record.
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
		copyTo((QuadLongDoubleRecord)obj);
	}
}
