/*
 * Holds a settings block of forty-two nested sub-records, a scale factor and a fixed run of 32
 * coefficients, all read in one pass from a ByteStreamReader. The constructor allocates every
 * nested record so that readFrom and copyTo can fill existing instances instead of replacing them.
 * readFrom must consume the fields in exactly the sequence written, because the reader is
 * positional and each read starts where the previous one stopped. copy, clone and Clone each build
 * a fresh instance and route through copyTo. equals compares all forty-four fields through
 * isSameAs.
 */
package com.belvovio.comparison.internal.geometry.records;

/**
 * Public clone here widens the protected Object.clone and declares no CloneNotSupportedException,
 * because the copy is built by hand instead of by super.clone.
 */
public class ComparisonSettingsRecord extends com.belvovio.comparison.internal.core.engine.geometry.format.base.DataObject implements Cloneable
{
	/**
	 * section01 through section42 are all allocated by the constructor. readFrom and copyTo write
	 * into these existing objects rather than reassigning them, so a caller that sets one of these
	 * public fields to null makes both methods throw NullPointerException.
	 */
	public ColorRef section01;
	public Section02Record section02;
	public RenderMode section03;
	public EventCategory section04;
	public TypeCodes2 section05;
	public Section06Record section06;
	public BrushValue section07;
	public Length2 section08;
	public Section09Record section09;
	public Section10Record section10;
	public Handle section11;
	public Section12Record section12;
	public Section13Record section13;
	public Section14Record section14;
	public LongRecord section15;
	public PropertyKey section16;
	public RecordIndex section17;
	public Section18Record section18;
	public Section19Record section19;
	public Section20Record section20;
	public Section21Record section21;
	public Offset section22;
	public Section23Record section23;
	public ShapeRecord section24;
	public Section25Record section25;
	public Section26Record section26;
	public LineTo section27;
	public Encodings section28;
	public Section29Record section29;
	public Section30Record section30;
	public Section31Record section31;
	public Size2 section32;
	public Section33Record section33;
	public Section34Record section34;
	public Section35Record section35;
	public Section36Record section36;
	public Section37Record section37;
	public LongDoubleRecord section38;
	public Section39Record section39;
	/**
	 * Stored in the stream as a bare double between section39 and section40 rather than as a
	 * sub-record. It is copied by value and compared with ==, so a NaN scale never matches, while
	 * 0.0 and -0.0 do.
	 */
	public double scale;
	public Section40Record section40;
	public PairRecord section41;
	public Section42Record section42;
	/**
	 * Stays null until readFrom or copyTo sets it, since the constructor does not allocate it.
	 * After a read it holds exactly 32 values. copyTo hands the same array to the target, so
	 * writing an element through one record changes it for every record that shares that array.
	 */
	public double[] coefficients;

	/**
	 * Leaves scale at 0.0 and coefficients null. Only the nested records exist before the first
	 * readFrom or copyTo.
	 */
	public ComparisonSettingsRecord()
	{
		this.section01 = new ColorRef();
		this.section02 = new Section02Record();
		this.section03 = new RenderMode();
		this.section04 = new EventCategory();
		this.section05 = new TypeCodes2();
		this.section06 = new Section06Record();
		this.section07 = new BrushValue();
		this.section08 = new Length2();
		this.section09 = new Section09Record();
		this.section10 = new Section10Record();
		this.section11 = new Handle();
		this.section12 = new Section12Record();
		this.section13 = new Section13Record();
		this.section14 = new Section14Record();
		this.section15 = new LongRecord();
		this.section16 = new PropertyKey();
		this.section17 = new RecordIndex();
		this.section18 = new Section18Record();
		this.section19 = new Section19Record();
		this.section20 = new Section20Record();
		this.section21 = new Section21Record();
		this.section22 = new Offset();
		this.section23 = new Section23Record();
		this.section24 = new ShapeRecord();
		this.section25 = new Section25Record();
		this.section26 = new Section26Record();
		this.section27 = new LineTo();
		this.section28 = new Encodings();
		this.section29 = new Section29Record();
		this.section30 = new Section30Record();
		this.section31 = new Section31Record();
		this.section32 = new Size2();
		this.section33 = new Section33Record();
		this.section34 = new Section34Record();
		this.section35 = new Section35Record();
		this.section36 = new Section36Record();
		this.section37 = new Section37Record();
		this.section38 = new LongDoubleRecord();
		this.section39 = new Section39Record();
		this.section40 = new Section40Record();
		this.section41 = new PairRecord();
		this.section42 = new Section42Record();
	}

	/**
	 * Reads the stream strictly front to back, so the statement order is the stored layout:
	 * moving, adding or dropping a line shifts every later field onto the wrong bytes. Each
	 * sub-record is parsed into a throwaway instance and then copied into the existing field, so
	 * other code holding a reference to this.sectionNN sees the new values. Returns this, so a
	 * caller can write new ComparisonSettingsRecord().readFrom(reader) in one expression.
	 */
	public final ComparisonSettingsRecord readFrom(com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader reader)
	{
		new ColorRef().readFrom(reader).copyTo(this.section01);
		new Section02Record().readFrom(reader).copyTo(this.section02);
		new RenderMode().readFrom(reader).copyTo(this.section03);
		new EventCategory().readFrom(reader).copyTo(this.section04);
		new TypeCodes2().readFrom(reader).copyTo(this.section05);
		new Section06Record().readFrom(reader).copyTo(this.section06);
		new BrushValue().readFrom(reader).copyTo(this.section07);
		new Length2().readFrom(reader).copyTo(this.section08);
		new Section09Record().readFrom(reader).copyTo(this.section09);
		new Section10Record().readFrom(reader).copyTo(this.section10);
		new Handle().readFrom(reader).copyTo(this.section11);
		new Section12Record().readFrom(reader).copyTo(this.section12);
		new Section13Record().readFrom(reader).copyTo(this.section13);
		new Section14Record().readFrom(reader).copyTo(this.section14);
		// LongRecord is parsed with read instead of readFrom. LongDoubleRecord at section38 works
		// the same way. Both still chain into copyTo like the rest.
		new LongRecord().read(reader).copyTo(this.section15);
		new PropertyKey().readFrom(reader).copyTo(this.section16);
		new RecordIndex().readFrom(reader).copyTo(this.section17);
		new Section18Record().readFrom(reader).copyTo(this.section18);
		new Section19Record().readFrom(reader).copyTo(this.section19);
		new Section20Record().readFrom(reader).copyTo(this.section20);
		new Section21Record().readFrom(reader).copyTo(this.section21);
		new Offset().readFrom(reader).copyTo(this.section22);
		new Section23Record().readFrom(reader).copyTo(this.section23);
		new ShapeRecord().readFrom(reader).copyTo(this.section24);
		new Section25Record().readFrom(reader).copyTo(this.section25);
		new Section26Record().readFrom(reader).copyTo(this.section26);
		new LineTo().readFrom(reader).copyTo(this.section27);
		new Encodings().readFrom(reader).copyTo(this.section28);
		new Section29Record().readFrom(reader).copyTo(this.section29);
		new Section30Record().readFrom(reader).copyTo(this.section30);
		new Section31Record().readFrom(reader).copyTo(this.section31);
		new Size2().readFrom(reader).copyTo(this.section32);
		new Section33Record().readFrom(reader).copyTo(this.section33);
		new Section34Record().readFrom(reader).copyTo(this.section34);
		new Section35Record().readFrom(reader).copyTo(this.section35);
		new Section36Record().readFrom(reader).copyTo(this.section36);
		new Section37Record().readFrom(reader).copyTo(this.section37);
		new LongDoubleRecord().read(reader).copyTo(this.section38);
		new Section39Record().readFrom(reader).copyTo(this.section39);
		// This double sits between section39 and section40. Reading it at any other point would
		// misalign section40, section41, section42 and all 32 coefficients.
		this.scale = reader.readDouble();
		new Section40Record().readFrom(reader).copyTo(this.section40);
		new PairRecord().readFrom(reader).copyTo(this.section41);
		new Section42Record().readFrom(reader).copyTo(this.section42);
		// A new array is allocated on every call. Records that received the previous array through
		// copyTo therefore keep the old values after this record is read again.
		this.coefficients = new double[32];
		// The count comes only from the array length fixed just above. Nothing in the stream
		// states how many coefficients follow.
		for (int i = 0; i < this.coefficients.length; i++)
		{
			this.coefficients[i] = reader.readDouble();
		}

		return this;
	}

	/**
	 * Copies field by field into the target's already allocated sub-records, so the target must
	 * come from the constructor or otherwise have every sectionNN non-null. Nested values are
	 * written into the target's own instances, scale is copied by value, and coefficients is
	 * copied by reference.
	 */
	public void copyTo(ComparisonSettingsRecord target)
	{
		this.section01.copyTo(target.section01);
		this.section02.copyTo(target.section02);
		this.section03.copyTo(target.section03);
		this.section04.copyTo(target.section04);
		this.section05.copyTo(target.section05);
		this.section06.copyTo(target.section06);
		this.section07.copyTo(target.section07);
		this.section08.copyTo(target.section08);
		this.section09.copyTo(target.section09);
		this.section10.copyTo(target.section10);
		this.section11.copyTo(target.section11);
		this.section12.copyTo(target.section12);
		this.section13.copyTo(target.section13);
		this.section14.copyTo(target.section14);
		this.section15.copyTo(target.section15);
		this.section16.copyTo(target.section16);
		this.section17.copyTo(target.section17);
		this.section18.copyTo(target.section18);
		this.section19.copyTo(target.section19);
		this.section20.copyTo(target.section20);
		this.section21.copyTo(target.section21);
		this.section22.copyTo(target.section22);
		this.section23.copyTo(target.section23);
		this.section24.copyTo(target.section24);
		this.section25.copyTo(target.section25);
		this.section26.copyTo(target.section26);
		this.section27.copyTo(target.section27);
		this.section28.copyTo(target.section28);
		this.section29.copyTo(target.section29);
		this.section30.copyTo(target.section30);
		this.section31.copyTo(target.section31);
		this.section32.copyTo(target.section32);
		this.section33.copyTo(target.section33);
		this.section34.copyTo(target.section34);
		this.section35.copyTo(target.section35);
		this.section36.copyTo(target.section36);
		this.section37.copyTo(target.section37);
		this.section38.copyTo(target.section38);
		this.section39.copyTo(target.section39);
		target.scale = this.scale;
		this.section40.copyTo(target.section40);
		this.section41.copyTo(target.section41);
		this.section42.copyTo(target.section42);
		// Only the reference is assigned, so both records now point at one array until either one
		// is read again.
		target.coefficients = this.coefficients;
	}

	/**
	 * Constructs the result through the constructor first, so that every sub-record copyTo writes
	 * into already exists.
	 */
	public ComparisonSettingsRecord copy()
	{
		ComparisonSettingsRecord result = new ComparisonSettingsRecord();
		this.copyTo(result);

		return result;
	}

    /**
     * Returns the result of copy(), so it shares the coefficients array with this record exactly
     * as any copyTo target does.
     */
    @Override
    public Object clone()
    {
        return this.copy();
    }

    /**
     * Chains every comparison with short-circuit &&, so the first mismatching field ends the
     * check. Each sub-record and the coefficients array go through ObjectUtils.areEqual. another
     * is never null here, because equals filters null out before calling this.
     */
    private boolean isSameAs(ComparisonSettingsRecord another)
	{
		return com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section01, this.section01) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section02, this.section02) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section03, this.section03) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section04, this.section04) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section05, this.section05) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section06, this.section06) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section07, this.section07) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section08, this.section08) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section09, this.section09) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section10, this.section10) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section11, this.section11) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section12, this.section12) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section13, this.section13) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section14, this.section14) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section15, this.section15) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section16, this.section16) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section17, this.section17) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section18, this.section18) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section19, this.section19) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section20, this.section20) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section21, this.section21) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section22, this.section22) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section23, this.section23) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section24, this.section24) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section25, this.section25) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section26, this.section26) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section27, this.section27) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section28, this.section28) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section29, this.section29) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section30, this.section30) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section31, this.section31) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section32, this.section32) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section33, this.section33) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section34, this.section34) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section35, this.section35) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section36, this.section36) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section37, this.section37) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section38, this.section38) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section39, this.section39) &&
			another.scale == this.scale &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section40, this.section40) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section41, this.section41) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.section42, this.section42) &&
			com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils.areEqual(another.coefficients, this.coefficients);
	}

	/**
	 * The identity check comes first. The instanceof check then rejects null and foreign types
	 * before the cast can fail. An instance of a subclass passes instanceof and is compared field
	 * by field.
	 */
	@Override
	public boolean equals(Object another)
	{
		if (this == another)
		{
			return true;
		}
		if (!(another instanceof ComparisonSettingsRecord))
		{
			return false;
		}
		return isSameAs((ComparisonSettingsRecord)another);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

    /**
     * Gives the same result as clone(); both delegate to copy().
     */
    @Override
    public Object Clone()
    {
        return this.copy();
    }

    /**
     * Casts target without checking its type, so any other type throws ClassCastException before
     * anything is copied. The target also needs all its sub-records allocated, as copyTo requires.
     */
    @Override
    public void CloneTo(Object target)
    {
        this.copyTo((ComparisonSettingsRecord)target);
    }
}
