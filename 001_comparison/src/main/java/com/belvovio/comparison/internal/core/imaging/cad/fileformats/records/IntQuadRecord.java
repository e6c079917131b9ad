/*
 * Holds four private ints read in sequence from a ByteStreamReader, with copy, clone and equality
 * acting on all four. ExtendedRecord reads into a fresh instance and copies it into its field,
 * while TransformRecord only copies and compares it.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class IntQuadRecord extends DataObject implements Cloneable
{
    private int Value1;
    
    private int Value2;
    
    private int Value3;
    
    private int Value4;

	/**
	 * The ints are read in field order, so the stream must hold four consecutive int values at
	 * this point. Returns this for chaining into copyTo.
	 */
	public final IntQuadRecord readFrom(ByteStreamReader reader) {
		Value1 = reader.readInt();
		Value2 = reader.readInt();
		Value3 = reader.readInt();
		Value4 = reader.readInt();

		return this;
	}

	public void copyTo(IntQuadRecord target) {
		target.Value1 = Value1;
		target.Value2 = Value2;
		target.Value3 = Value3;
		target.Value4 = Value4;
	}

	public IntQuadRecord copy() {
		IntQuadRecord target = new IntQuadRecord();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(IntQuadRecord other) {
		return other.Value1 == Value1 && other.Value2 == Value2 && other.Value3 == Value3
				&& other.Value4 == Value4;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof IntQuadRecord)) {
			return false;
		}

		return isSameAs((IntQuadRecord) o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((IntQuadRecord) target);
	}
}
