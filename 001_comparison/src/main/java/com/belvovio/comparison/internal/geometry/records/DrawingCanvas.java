/*
 * Decodes a large drawing record from a ByteStreamReader: an ObjectHeader, a ShapeDescriptor, a
 * run of scalar fields, three Point2D2 values and a Point3D, then three counted arrays and a
 * trailing RawDataRecord array. The fills, strokes and fonts arrays are sized by flagB, count and
 * flagD, which are read earlier in the same call, so those fields must come first. The header is
 * private and handed out only as copies. copyTo copies scalars and nested records into the
 * target's own objects but shares the arrays, and equals compares every field, private ones
 * included.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.DataObject;
import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.ElementFactory;
import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class DrawingCanvas extends DataObject implements IHeaderHolder, Cloneable
{
	/**
	 * Private, and reachable only through getHeader, which returns a copy, so changing the
	 * returned header never alters this record.
	 */
	private ObjectHeader header = new ObjectHeader();

	public ShapeDescriptor info = new ShapeDescriptor();

	public double scaleX;

	public double scaleY;

	public long stamp;

	public int count;

	public byte flagA;

	public byte flagB;

	public byte flagC;

	public byte flagD;

	public int ordinal;

	public long offsetA;

	public long offsetB;

	public long offsetC;

	public long offsetD;

	public long offsetE;

	public double ratio;

	/**
	 * These three points are private and set only by readFrom and copyTo, yet they still take part
	 * in equals.
	 */
	private Point2D2 first = new Point2D2();
	private Point2D2 second = new Point2D2();
	private Point2D2 third = new Point2D2();
	public long posA;

	public long posB;

	public long posC;

	public Point3D rect = new Point3D();

	public DoubleIntBlock[] fills;

	public CompositeRecord[] strokes;

	public RecordPoint[] fonts;

	public RawDataRecord[] points;

	@Override
	public final ObjectHeader getHeader()
	{
		return this.header.copy();
	}

	private void setHeader( ObjectHeader value)
	{
		this.header = value.copy();
	}

	// Factories used to create the elements of the record arrays read below.
	static
	{
		TypeUtils.registerFactory(DoubleIntBlock.class, new ElementFactory()
		{
			public DoubleIntBlock copy()
			{
				return new DoubleIntBlock();
			}

			@Override
			public Object create() {
				return this.copy();
			}
		});
		TypeUtils.registerFactory(CompositeRecord.class, new ElementFactory()
		{
			public CompositeRecord copy()
			{
				return new CompositeRecord();
			}

			@Override
			public Object create() {
				return this.copy();
			}
		});
		TypeUtils.registerFactory(RecordPoint.class, new ElementFactory()
		{
			public RecordPoint copy()
			{
				return new RecordPoint();
			}

			@Override
			public Object create() {
				return this.copy();
			}
		});
	}

	public final DrawingCanvas readFrom(ByteStreamReader reader)
	{
		    	// The header has to be read first, because the trailing record array at the end of
		    	// this method is read with it.
		    	this.setHeader((new ObjectHeader()).read(reader).copy());
		( new ShapeDescriptor()).readFrom(reader).copyTo(this.info);
		this.scaleX = reader.readDouble();
		this.scaleY = reader.readDouble();
		this.stamp = reader.readUInt32();
		// Read as an unsigned 16-bit value, this later sets how many strokes are read.
		this.count = reader.readUInt16();
		this.flagA = reader.readByte();
		// flagB is a signed byte, so it is masked with 255 wherever it serves as a count; a stored
		// byte of -56 gives 200 fill entries.
		this.flagB = reader.readByte();
		this.flagC = reader.readByte();
		// flagD is masked with 255 in the same way to give the number of font entries.
		this.flagD = reader.readByte();
		this.ordinal = reader.readUInt16();
		this.offsetA = reader.readUInt32();
		this.offsetB = reader.readUInt32();
		this.offsetC = reader.readUInt32();
		this.offsetD = reader.readUInt32();
		this.offsetE = reader.readUInt32();
		this.ratio = reader.readDouble();
		( new Point2D2()).readFrom(reader).copyTo(( Point2D2)this.first);
		( new Point2D2()).readFrom(reader).copyTo(( Point2D2)this.second);
		( new Point2D2()).readFrom(reader).copyTo(( Point2D2)this.third);
		this.posA = reader.readUInt32();
		this.posB = reader.readUInt32();
		this.posC = reader.readUInt32();
		( new Point3D()).readFrom(reader).copyTo(this.rect);
		// Builds an array of flagB & 255 DoubleIntBlock slots. Each loop pass reads a fresh block
		// and copies its fields into slot i, so it relies on the slot already holding an instance.
		// A count of 0 gives an empty array and reads nothing.
		this.fills = ( DoubleIntBlock[])((DoubleIntBlock[]) ArrayUtils.unbox( ArrayUtils.createInstance(TypeUtils.getType( DoubleIntBlock.class), ( int)(this.flagB & 255))));
		for (int i = 0; i < (this.flagB & 255); i++)
		{
			    	( new DoubleIntBlock()).readFrom(reader).copyFields(this.fills[i]);
		}
		// Masking with 0xFFFF keeps the stroke count in 0..65535, which matches the unsigned
		// 16-bit read of count.
		this.strokes = ( CompositeRecord[])((CompositeRecord[]) ArrayUtils.unbox( ArrayUtils.createInstance(TypeUtils.getType( CompositeRecord.class), ( int)(this.count & '\uffff'))));
		for (int i = 0; i < (this.count & 65535); i++)
		{
			    	( new CompositeRecord()).readFrom(reader).copyFields(this.strokes[i]);
		}
		// Font entries follow the same pattern as fills, sized by flagD & 255 and read after the
		// strokes.
		this.fonts = ( RecordPoint[])((RecordPoint[]) ArrayUtils.unbox( ArrayUtils.createInstance(TypeUtils.getType( RecordPoint.class), ( int)(this.flagD & 255))));
		for (int i = 0; i < (this.flagD & 255); i++)
		{
			    	( new RecordPoint()).readFrom(reader).copyFields(this.fonts[i]);
		}
		// A copy of the header stored above is passed, so the reader cannot change this record's
		// header.
		this.points = RecordArrayReader.readRecords(reader, this.getHeader().copy());
		return this;
	}

	/**
	 * Nested records (info, the three points, rect and header) are copied into the target's
	 * existing objects. The four arrays are assigned by reference, so the source and the copy
	 * share them, and a change to an element shows in both.
	 */
	public void copyTo(DrawingCanvas target)
	{
		this.info.copyTo(target.info);
		target.scaleX = this.scaleX;
		target.scaleY = this.scaleY;
		target.stamp = this.stamp;
		target.count = this.count;
		target.flagA = this.flagA;
		target.flagB = this.flagB;
		target.flagC = this.flagC;
		target.flagD = this.flagD;
		target.ordinal = this.ordinal;
		target.offsetA = this.offsetA;
		target.offsetB = this.offsetB;
		target.offsetC = this.offsetC;
		target.offsetD = this.offsetD;
		target.offsetE = this.offsetE;
		target.ratio = this.ratio;
		this.first.copyTo(( Point2D2)target.first);
		this.second.copyTo(( Point2D2)target.second);
		this.third.copyTo(( Point2D2)target.third);
		target.posA = this.posA;
		target.posB = this.posB;
		target.posC = this.posC;
		this.rect.copyTo(target.rect);
		target.fills = this.fills;
		target.strokes = this.strokes;
		target.fonts = this.fonts;
		target.points = this.points;
		this.header.copyTo(target.header);
	}

    public DrawingCanvas duplicate()
    {
        DrawingCanvas result = new DrawingCanvas();
		copyTo(result) ;

		return result;
	}

@Override
	public Object clone()
	{
		return this.duplicate();
	}

	private boolean valuesEqual(DrawingCanvas other)
	{
		// Arrays are compared through ObjectUtils.areEqual, and the private header, points and
		// first to third all count toward equality.
		return ObjectUtils.areEqual( other.info, this.info) && other.scaleX == this.scaleX && other.scaleY == this.scaleY && other.stamp == this.stamp && other.count == this.count && other.flagA == this.flagA && other.flagB == this.flagB && other.flagC == this.flagC && other.flagD == this.flagD && other.ordinal == this.ordinal && other.offsetA == this.offsetA && other.offsetB == this.offsetB && other.offsetC == this.offsetC && other.offsetD == this.offsetD && other.offsetE == this.offsetE && other.ratio == this.ratio && ObjectUtils.areEqual( other.first, this.first) && ObjectUtils.areEqual( other.second, this.second) && ObjectUtils.areEqual( other.third, this.third) && other.posA == this.posA && other.posB == this.posB && other.posC == this.posC && ObjectUtils.areEqual( other.rect, this.rect) && ObjectUtils.areEqual( other.fills, this.fills) && ObjectUtils.areEqual( other.strokes, this.strokes) && ObjectUtils.areEqual( other.fonts, this.fonts) && ObjectUtils.areEqual( other.points, this.points) && ObjectUtils.areEqual( other.header, this.header);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof DrawingCanvas))
		{
			return false;
		}
		DrawingCanvas other = ( DrawingCanvas )((obj instanceof DrawingCanvas) ? obj : null);
		return this.valuesEqual(other);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object Clone()
	{
		return this.duplicate();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// A non-DrawingCanvas argument fails the cast with a ClassCastException.
		this.copyTo(( DrawingCanvas )obj);
	}

};
