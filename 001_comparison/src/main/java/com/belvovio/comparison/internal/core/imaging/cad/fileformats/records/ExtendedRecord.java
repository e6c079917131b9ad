/*
 * Decodes a fixed-layout record from a ByteStreamReader and supports copying and comparing it by
 * value. readFrom reads the fields strictly in declaration order and hands the nested DoublePoint,
 * IntLongPair, LongRecord3 and IntQuadRecord parts to their own readers. copyTo follows the same
 * order: it assigns primitives directly and copies nested records into the target's existing
 * instances. copy, clone and Clone all go through copyTo, and equals checks every field, comparing
 * the nested records with ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ExtendedRecord extends DataObject implements Cloneable {
	public long Id;
	public long Flags;
	public double ScaleX;
	public double ScaleY;
	public double SkewX;
	public double SkewY;
	public double Left;
	public double Top;
	public double Right;
	public double Bottom;
	/**
	 * Created at construction because copyTo writes into the target's existing nested instances
	 * instead of replacing them, and would throw on a null field.
	 */
	public DoublePoint CornerA = new DoublePoint();
	public int Count1;
	public int Count2;
	public int Count3;
	public int Count4;
	public IntLongPair Pair1 = new IntLongPair();
	public long Extra1;
	public DoublePoint CornerB = new DoublePoint();
	public IntLongPair Pair2 = new IntLongPair();
	public IntLongPair Pair3 = new IntLongPair();
	public long Extra2;
	public LongRecord3 LongRecord3 = new LongRecord3();
	public IntQuadRecord IntQuadRecord = new IntQuadRecord();
	public long Extra3;
	public long Extra4;
	public long Extra5;
	public long Extra6;
	public double Extra7;

	/**
	 * The sequence of reads is the binary layout. Reordering, adding or removing a read shifts
	 * every later field. Returns this so the call can be chained.
	 */
	public final ExtendedRecord readFrom(ByteStreamReader reader) {
		Id = reader.readLong();
		Flags = reader.readLong();
		ScaleX = reader.readDouble();
		ScaleY = reader.readDouble();
		SkewX = reader.readDouble();
		SkewY = reader.readDouble();
		Left = reader.readDouble();
		Top = reader.readDouble();
		Right = reader.readDouble();
		Bottom = reader.readDouble();
		// Each nested part is read into a temporary and then copied into the field, so the field
		// keeps its identity and any reference already held to CornerA sees the new values.
		new DoublePoint().readFrom(reader).copyTo(CornerA);
		Count1 = reader.readInt();
		Count2 = reader.readInt();
		Count3 = reader.readInt();
		Count4 = reader.readInt();
		new IntLongPair().readFrom(reader).copyTo(Pair1);
		Extra1 = reader.readLong();
		new DoublePoint().readFrom(reader).copyTo(CornerB);
		new IntLongPair().readFrom(reader).copyTo(Pair2);
		new IntLongPair().readFrom(reader).copyTo(Pair3);
		Extra2 = reader.readLong();
		new LongRecord3().readFrom(reader).copyTo(LongRecord3);
		new IntQuadRecord().readFrom(reader).copyTo(IntQuadRecord);
		Extra3 = reader.readLong();
		Extra4 = reader.readLong();
		Extra5 = reader.readLong();
		Extra6 = reader.readLong();
		Extra7 = reader.readDouble();

		return this;
	}

	/**
	 * The target's nested objects are updated in place rather than reassigned, so they remain the
	 * target's own instances after the call.
	 */
	public void copyTo(ExtendedRecord target) {
		target.Id = Id;
		target.Flags = Flags;
		target.ScaleX = ScaleX;
		target.ScaleY = ScaleY;
		target.SkewX = SkewX;
		target.SkewY = SkewY;
		target.Left = Left;
		target.Top = Top;
		target.Right = Right;
		target.Bottom = Bottom;
		CornerA.copyTo(target.CornerA);
		target.Count1 = Count1;
		target.Count2 = Count2;
		target.Count3 = Count3;
		target.Count4 = Count4;
		Pair1.copyTo(target.Pair1);
		target.Extra1 = Extra1;
		CornerB.copyTo(target.CornerB);
		Pair2.copyTo(target.Pair2);
		Pair3.copyTo(target.Pair3);
		target.Extra2 = Extra2;
		LongRecord3.copyTo(target.LongRecord3);
		IntQuadRecord.copyTo(target.IntQuadRecord);
		target.Extra3 = Extra3;
		target.Extra4 = Extra4;
		target.Extra5 = Extra5;
		target.Extra6 = Extra6;
		target.Extra7 = Extra7;
	}

	public ExtendedRecord copy() {
		ExtendedRecord target = new ExtendedRecord();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(ExtendedRecord other) {
		// Doubles are compared with ==, so 0.0 matches -0.0, and a NaN field makes two separate
		// records unequal. Only the identity check in equals treats such a record as equal to
		// itself.
		return other.Id == Id && other.Flags == Flags && other.ScaleX == ScaleX && other.ScaleY == ScaleY
				&& other.SkewX == SkewX && other.SkewY == SkewY && other.Left == Left && other.Top == Top
				&& other.Right == Right && other.Bottom == Bottom && ObjectUtils.areEqual(other.CornerA, CornerA)
				&& other.Count1 == Count1 && other.Count2 == Count2 && other.Count3 == Count3
				&& other.Count4 == Count4 && ObjectUtils.areEqual(other.Pair1, Pair1) && other.Extra1 == Extra1
				&& ObjectUtils.areEqual(other.CornerB, CornerB) && ObjectUtils.areEqual(other.Pair2, Pair2)
				&& ObjectUtils.areEqual(other.Pair3, Pair3) && other.Extra2 == Extra2
				&& ObjectUtils.areEqual(other.LongRecord3, LongRecord3)
				&& ObjectUtils.areEqual(other.IntQuadRecord, IntQuadRecord) && other.Extra3 == Extra3
				&& other.Extra4 == Extra4 && other.Extra5 == Extra5 && other.Extra6 == Extra6
				&& other.Extra7 == Extra7;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof ExtendedRecord)) {
			return false;
		}

		return isSameAs((ExtendedRecord) o);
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
		// Throws ClassCastException when target is not an ExtendedRecord.
		copyTo((ExtendedRecord) target);
	}
}
