/*
 * Reads two ValueRecord values one after the other into matrixA and matrixB, which the constructor
 * creates once. Copies get their own ValueRecord objects, and equality checks both values.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class TransformPair extends DataObject implements Cloneable
{
	public ValueRecord matrixA;
	public ValueRecord matrixB;

	public TransformPair()
	{
		matrixA = new ValueRecord();
		matrixB = new ValueRecord();
	}

	/**
	 * matrixA is read first, so swapping these two lines would swap the values.
	 */
	public final TransformPair read(ByteStreamReader reader)
	{
		new ValueRecord().readFrom(reader).copyTo(matrixA);
		new ValueRecord().readFrom(reader).copyTo(matrixB);
		return this;
	}

	public void copyTo(TransformPair target)
	{
		// Writes into the target's existing objects, so the target must have been built by the
		// constructor.
		matrixA.copyTo(target.matrixA);
		matrixB.copyTo(target.matrixB);
	}

	public TransformPair copy()
	{
		TransformPair target = new TransformPair();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(TransformPair obj)
	{
		// Both values must match through ObjectUtils.areEqual.
		return ObjectUtils.areEqual(obj.matrixA, this.matrixA) &&
			   ObjectUtils.areEqual(obj.matrixB, this.matrixB);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof TransformPair))
		{
			return false;
		}
		return isEqualTo(((TransformPair)obj));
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
	public void CloneTo(Object target)
	{
		copyTo(((TransformPair)target));
	}
}
