/*
 * Holds a flat set of values and nested records with no reading logic of its own, so instances are
 * filled by other code through the public fields. copyTo does the real work: copy, clone, Clone
 * and CloneTo all route through it. A field added to the class must therefore also be added to
 * copyTo and to isSame, or copies and equality will ignore it. Nested records are created with
 * each instance and copied value by value into the target's own objects. Strings, enums, the cell
 * and text records and the raw data array are shared by reference.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.linestyle.CellRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.CoordinateType;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.DrawingSpaceType;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.TextRecord;
import com.belvovio.comparison.internal.engine.core.drawing.formats.objects.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class GradientStop2 extends DataObject implements Cloneable
{
	public int __id;
	public int __kind;
	public String __nameA;
	public String __nameB;
	public String __nameC;
	public int __index;
	public DrawingSpaceType __spaceType;
	public double __posA;
	public double __posB;
	public double __posC;
	public double __posD;
	/**
	 * Each nested record is allocated here and copyTo writes into it rather than replacing it, so
	 * these fields are non-null for any instance built by the constructor.
	 */
	public NamedRangeRecord __rangeA = new NamedRangeRecord();
	public NamedRangeRecord __rangeB = new NamedRangeRecord();
	public NamedRangeRecord __rangeC = new NamedRangeRecord();
	public String __labelA;
	public String __labelB;
	public Point3D __boundsA = new Point3D();
	public Point3D __boundsB = new Point3D();
	public double __scaleA;
	public long __timeA;
	public double __scaleB;
	public DoublePoint __pointA = new DoublePoint();
	public double __offsetA;
	public double __offsetB;
	public double __offsetC;
	public double __offsetD;
	public double __skewA;
	public double __skewB;
	public double __skewC;
	public long __tickCount;
	public Point3D __boundsC = new Point3D();
	public MatrixRecord3x3 __matrix = new MatrixRecord3x3();
	public SixLongRecord __sixA = new SixLongRecord();
	public double __weightA;
	public double __weightB;
	public ColorRecord __colorA = new ColorRecord();
	public double __spanA;
	public int __levelA;
	public CoordinateType __coordType;
	public TimeStamp2 __stampA = new TimeStamp2();
	public LongValue2 __markerA = new LongValue2();
	public LongValue __refA = new LongValue();
	public long __serialA;
	public long __serialB;
	public long __serialC;
	public double __ratio;
	public int __modeB;
	public int __modeC;
	public int __modeD;
	/**
	 * Unlike the records above, these two are not allocated and may stay null; copyTo hands the
	 * same objects to the target instead of copying them.
	 */
	public CellRecord __cellRecord;
	public TextRecord __textRecord;
	public String __label;
	public int __layerA;
	public int __layerB;
	/**
	 * copyTo shares this array, so writing an element through a copy changes the original's array
	 * too.
	 */
	public RawDataRecord[] __rawData;

	/**
	 * Overwrites every field of target from this instance. Both objects need their nested records
	 * in place, as a default-constructed instance has, because each nested copyTo is called on
	 * this side with the target's object as argument.
	 */
	public void copyTo(GradientStop2 target)
	{
		target.__id = this.__id;
		target.__kind = this.__kind;
		target.__nameA = this.__nameA;
		target.__nameB = this.__nameB;
		target.__nameC = this.__nameC;
		target.__index = this.__index;
		target.__spaceType = this.__spaceType;
		target.__posA = this.__posA;
		target.__posB = this.__posB;
		target.__posC = this.__posC;
		target.__posD = this.__posD;
		// Copies into the target's existing record instead of assigning the reference, so the copy
		// and the original never share this object.
		this.__rangeA.copyTo(target.__rangeA);
		this.__rangeB.copyTo(target.__rangeB);
		this.__rangeC.copyTo(target.__rangeC);
		target.__labelA = this.__labelA;
		target.__labelB = this.__labelB;
		this.__boundsA.copyTo(target.__boundsA);
		this.__boundsB.copyTo(target.__boundsB);
		target.__scaleA = this.__scaleA;
		target.__timeA = this.__timeA;
		target.__scaleB = this.__scaleB;
		this.__pointA.copyTo(target.__pointA);
		target.__offsetA = this.__offsetA;
		target.__offsetB = this.__offsetB;
		target.__offsetC = this.__offsetC;
		target.__offsetD = this.__offsetD;
		target.__skewA = this.__skewA;
		target.__skewB = this.__skewB;
		target.__skewC = this.__skewC;
		target.__tickCount = this.__tickCount;
		this.__boundsC.copyTo(target.__boundsC);
		this.__matrix.copyTo(target.__matrix);
		this.__sixA.copyTo(target.__sixA);
		target.__weightA = this.__weightA;
		target.__weightB = this.__weightB;
		this.__colorA.copyTo(target.__colorA);
		target.__spanA = this.__spanA;
		target.__levelA = this.__levelA;
		target.__coordType = this.__coordType;
		this.__stampA.copyTo(target.__stampA);
		this.__markerA.copyTo(target.__markerA);
		this.__refA.copyTo(target.__refA);
		target.__serialA = this.__serialA;
		target.__serialB = this.__serialB;
		target.__serialC = this.__serialC;
		target.__ratio = this.__ratio;
		target.__modeB = this.__modeB;
		target.__modeC = this.__modeC;
		target.__modeD = this.__modeD;
		// Plain reference assignment: after this the copy and the original point to the same cell
		// and text record objects.
		target.__cellRecord = this.__cellRecord;
		target.__textRecord = this.__textRecord;
		target.__label = this.__label;
		target.__layerA = this.__layerA;
		target.__layerB = this.__layerB;
		target.__rawData = this.__rawData;
	}

	/**
	 * Builds a fresh instance, whose constructor allocates the nested records that copyTo writes
	 * into, then fills it.
	 */
	public GradientStop2 copy()
	{
		GradientStop2 __copy = new GradientStop2();
		this.copyTo(__copy);
		return __copy;
	}

	/**
	 * Returns the same result as copy(); Object.clone is never reached, so no shallow memberwise
	 * copy takes place.
	 */
	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	 * Compares primitives and enums with == and everything else through ObjectUtils.areEqual, in
	 * field order, stopping at the first mismatch. Because doubles use ==, a field holding NaN
	 * makes an instance unequal even to its own copy, while 0.0 and -0.0 compare equal.
	 */
	private boolean isSame(GradientStop2 another)
	{
		return (another.__id == this.__id) && (another.__kind == this.__kind) && (ObjectUtils.areEqual(another.__nameA, this.__nameA)) && (ObjectUtils.areEqual(another.__nameB, this.__nameB)) && (ObjectUtils.areEqual(another.__nameC, this.__nameC)) && (another.__index == this.__index) && (another.__spaceType == this.__spaceType) && (another.__posA == this.__posA) && (another.__posB == this.__posB) && (another.__posC == this.__posC) && (another.__posD == this.__posD) && (ObjectUtils.areEqual(another.__rangeA, this.__rangeA)) && (ObjectUtils.areEqual(another.__rangeB, this.__rangeB)) && (ObjectUtils.areEqual(another.__rangeC, this.__rangeC)) && (ObjectUtils.areEqual(another.__labelA, this.__labelA)) && (ObjectUtils.areEqual(another.__labelB, this.__labelB)) && (ObjectUtils.areEqual(another.__boundsA, this.__boundsA)) && (ObjectUtils.areEqual(another.__boundsB, this.__boundsB)) && (another.__scaleA == this.__scaleA) && (another.__timeA == this.__timeA) && (another.__scaleB == this.__scaleB) && (ObjectUtils.areEqual(another.__pointA, this.__pointA)) && (another.__offsetA == this.__offsetA) && (another.__offsetB == this.__offsetB) && (another.__offsetC == this.__offsetC) && (another.__offsetD == this.__offsetD) && (another.__skewA == this.__skewA) && (another.__skewB == this.__skewB) && (another.__skewC == this.__skewC) && (another.__tickCount == this.__tickCount) && (ObjectUtils.areEqual(another.__boundsC, this.__boundsC)) && (ObjectUtils.areEqual(another.__matrix, this.__matrix)) && (ObjectUtils.areEqual(another.__sixA, this.__sixA)) && (another.__weightA == this.__weightA) && (another.__weightB == this.__weightB) && (ObjectUtils.areEqual(another.__colorA, this.__colorA)) && (another.__spanA == this.__spanA) && (another.__levelA == this.__levelA) && (another.__coordType == this.__coordType) && (ObjectUtils.areEqual(another.__stampA, this.__stampA)) && (ObjectUtils.areEqual(another.__markerA, this.__markerA)) && (ObjectUtils.areEqual(another.__refA, this.__refA)) && (another.__serialA == this.__serialA) && (another.__serialB == this.__serialB) && (another.__serialC == this.__serialC) && (another.__ratio == this.__ratio) && (another.__modeB == this.__modeB) && (another.__modeC == this.__modeC) && (another.__modeD == this.__modeD) && (ObjectUtils.areEqual(another.__cellRecord, this.__cellRecord)) && (ObjectUtils.areEqual(another.__textRecord, this.__textRecord)) && (ObjectUtils.areEqual(another.__label, this.__label)) && (another.__layerA == this.__layerA) && (another.__layerB == this.__layerB) && (ObjectUtils.areEqual(another.__rawData, this.__rawData));
	}

	/**
	 * The identity check comes first; null and objects of other types fail the instanceof test and
	 * give false.
	 */
	@Override
	public boolean equals(Object another)
	{
		if (this == another) return true;
		if (!(another instanceof GradientStop2)) return false;
		return this.isSame(((GradientStop2) another));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Same result as clone(), exposed through the DataObject override.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * The cast throws ClassCastException when target is not a GradientStop2, and a null target
	 * passes the cast but fails at the first assignment inside copyTo.
	 */
	@Override
	public void CloneTo(Object target)
	{
		copyTo((GradientStop2) target);
	}
}
