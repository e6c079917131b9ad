/*
 * Holds a flat record of ids, sizes, scale and skew factors, extents, style values and several
 * nested small records, with copy, clone and equality over all of them. copyTo assigns primitives
 * directly and copies each nested record into the target's existing instance, so the target keeps
 * its own nested objects. equals compares every field. hashCode combines only the primitive int,
 * long and double fields and leaves the nested records out.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class TransformRecord extends DataObject implements Cloneable
{
    public long Id;
    public int Kind;
    public int Flags;
    public int Order;
    public int Level;
    public long Offset;
    public long Size;
    public long Width;
    public long Height;
    public long Depth;
    public double ScaleX;
    public double ScaleY;
    public double SkewX;
    public double SkewY;
    public double Rotation;
    /**
     * Nested records are built at construction so copyTo can write into them without null checks.
     */
    public IntHolder Holder1 = new IntHolder();
    public LongRecord Record1 = new LongRecord();
    public DoublePoint StartPoint = new DoublePoint();
    public DoublePoint EndPoint = new DoublePoint();
    public long Start;
    public long End;
    public int Mode;
    public long ExtentX;
    public long ExtentY;
    public int Style;
    public long Color;
    public long Tint;
    public int Align;
    public long Stamp;
    public double Ratio;
    public IntQuadRecord QuadRecord = new IntQuadRecord();
    public double Extra;
    public double Weight;
    public LongRecord2 Record2 = new LongRecord2();

	public void copyTo(TransformRecord target) {
		target.Id = Id;
		target.Kind = Kind;
		target.Flags = Flags;
		target.Order = Order;
		target.Level = Level;
		target.Offset = Offset;
		target.Size = Size;
		target.Width = Width;
		target.Height = Height;
		target.Depth = Depth;
		target.ScaleX = ScaleX;
		target.ScaleY = ScaleY;
		target.SkewX = SkewX;
		target.SkewY = SkewY;
		target.Rotation = Rotation;
		Holder1.copyTo(target.Holder1);
		Record1.copyTo(target.Record1);
		StartPoint.copyTo(target.StartPoint);
		EndPoint.copyTo(target.EndPoint);
		target.Start = Start;
		target.End = End;
		target.Mode = Mode;
		target.ExtentX = ExtentX;
		target.ExtentY = ExtentY;
		target.Style = Style;
		target.Color = Color;
		target.Tint = Tint;
		target.Align = Align;
		target.Stamp = Stamp;
		target.Ratio = Ratio;
		QuadRecord.copyTo(target.QuadRecord);
		target.Extra = Extra;
		target.Weight = Weight;
		Record2.copyTo(target.Record2);
	}

	public TransformRecord copy() {
		TransformRecord target = new TransformRecord();
		copyTo(target);
		return target;
	}
	
	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Doubles are compared with ==, so 0.0 and -0.0 count as equal, and any NaN field makes two
	 * separate records unequal.
	 */
	private boolean isSameAs(TransformRecord other) {
		return other.Id == Id && other.Kind == Kind && other.Flags == Flags && other.Order == Order
				&& other.Level == Level && other.Offset == Offset && other.Size == Size && other.Width == Width
				&& other.Height == Height && other.Depth == Depth && other.ScaleX == ScaleX
				&& other.ScaleY == ScaleY && other.SkewX == SkewX && other.SkewY == SkewY
				&& other.Rotation == Rotation && ObjectUtils.areEqual(other.Holder1, Holder1)
				&& ObjectUtils.areEqual(other.Record1, Record1) && ObjectUtils.areEqual(other.StartPoint, StartPoint)
				&& ObjectUtils.areEqual(other.EndPoint, EndPoint) && other.Start == Start && other.End == End
				&& other.Mode == Mode && other.ExtentX == ExtentX && other.ExtentY == ExtentY
				&& other.Style == Style && other.Color == Color && other.Tint == Tint
				&& other.Align == Align && other.Stamp == Stamp && other.Ratio == Ratio
				&& ObjectUtils.areEqual(other.QuadRecord, QuadRecord) && other.Extra == Extra
				&& other.Weight == Weight && ObjectUtils.areEqual(other.Record2, Record2);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof TransformRecord)) {
			return false;
		}

		return isSameAs((TransformRecord) o);
	}

	/**
	 * Hashes only the primitive fields, so records that are equal always give the same value.
	 */
	@Override
	public int hashCode() {
		// int fields widen to long here, so ints and longs hash through the same hashOf. For
		// example, Kind 3 becomes 3L and hashes to 3.
		long[] values = { Id, Kind, Flags, Order, Level, Offset, Size, Width, Height, Depth, Start, End, Mode,
				ExtentX, ExtentY, Style, Color, Tint, Align, Stamp };
		double[] doubles = { ScaleX, ScaleY, SkewX, SkewY, Rotation, Ratio, Extra, Weight };
		// Uses a 17/31 polynomial combine: each field multiplies the running value by 31 before
		// adding its own hash, so field order affects the result.
		int h = 17;
		for (long v : values) {
			h = 31 * h + hashOf(v);
		}
		for (double d : doubles) {
			// Zero is special-cased because == treats 0.0 and -0.0 as equal while their bit
			// patterns differ. Mapping both to 0 keeps the hash in step with isSameAs.
			h = 31 * h + (d == 0.0 ? 0 : hashOf(Double.doubleToLongBits(d)));
		}
		return h;
	}

	private static int hashOf(long v) {
		// Folds a long into an int by XORing the high 32 bits onto the low 32. For example,
		// 0x100000002 gives 2 ^ 1 = 3.
		return (int) (v ^ (v >>> 32));
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((TransformRecord) target);
	}
}
