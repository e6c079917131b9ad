/*
 * Decodes a record holding an ObjectHeader, a ShapeDescriptor, two unsigned 32-bit counts, a list
 * of DoublePoint segments and a trailing RawDataRecord array. readFrom reads them in that stream
 * order: countA gives the number of segments, and the header read first is passed to
 * RecordArrayReader for the trailing records. Header and descriptor are private and exposed only
 * as copies through getHeader and getBody. copyTo copies both into the target's own objects and
 * shares the two arrays.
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
import java.util.ArrayList;
import java.util.List;

public class PolyPolygonRecord extends DataObject implements IBodyHolder, Cloneable
{
	private ObjectHeader header = new ObjectHeader();

	/**
	 * Private, and returned only as a copy by getBody, so callers cannot alter it.
	 */
	private ShapeDescriptor info = new ShapeDescriptor();

	public long countA;

	public long countB;

	public DoublePoint[] segments;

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

	@Override
	public final ShapeDescriptor getBody()
	{
		return this.info.copy();
	}

	private void setInfo( ShapeDescriptor value)
	{
		this.info = value.copy();
	}

	// Factory used to create the elements of the segment array.
	static
	{
		TypeUtils.registerFactory(DoublePoint.class, new ElementFactory()
		{
			public DoublePoint copy()
			{
				return new DoublePoint();
			}

			@Override
			public Object create() {
				return this.copy();
			}
		});
	}

	public final PolyPolygonRecord readFrom(ByteStreamReader reader)
	{
		    	this.setHeader((new ObjectHeader()).read(reader).copy());
		    	this.setInfo((new ShapeDescriptor()).readFrom(reader).copy());
		this.countA = reader.readUInt32();
		this.countB = reader.readUInt32();
		List<DoublePoint> segmentList = new ArrayList<DoublePoint>();
		// Masking with 4294967295L keeps the bound in the unsigned 32-bit range. A count of 3
		// reads three DoublePoint entries, and a count of 0 reads none and leaves an empty array.
		for (long i = 0; i < (this.countA & 4294967295L); i++)
		{
			// A new DoublePoint is needed on every pass because the list keeps each instance;
			// reusing one would leave every entry equal to the last one read.
			DoublePoint segment = new DoublePoint();
			    	( new DoublePoint()).readFrom(reader).copyTo(segment);
			segmentList.add(segment);
		}
		this.segments = segmentList.toArray(new DoublePoint[segmentList.size()]);
		// Read after the segments, using a copy of the stored header.
		this.points = RecordArrayReader.readRecords(reader, this.getHeader().copy());
		return this;
	}

	public void copyTo(PolyPolygonRecord target)
	{
		target.countA = this.countA;
		target.countB = this.countB;
		// Both arrays are assigned by reference, so the target shares them with this record.
		target.segments = this.segments;
		target.points = this.points;
		this.header.copyTo(target.header);
		this.info.copyTo(target.info);
	}

    public PolyPolygonRecord duplicate()
    {
        PolyPolygonRecord result = new PolyPolygonRecord();
		copyTo(result) ;

		return result;
	}

@Override
	public Object clone()
	{
		return this.duplicate();
	}

	private boolean valuesEqual(PolyPolygonRecord other)
	{
		return other.countA == this.countA && other.countB == this.countB && ObjectUtils.areEqual( other.segments, this.segments) && ObjectUtils.areEqual( other.points, this.points) && ObjectUtils.areEqual( other.header, this.header) && ObjectUtils.areEqual( other.info, this.info);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof PolyPolygonRecord))
		{
			return false;
		}
		PolyPolygonRecord other = ( PolyPolygonRecord )((obj instanceof PolyPolygonRecord) ? obj : null);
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
		this.copyTo(( PolyPolygonRecord )obj);
	}

};
