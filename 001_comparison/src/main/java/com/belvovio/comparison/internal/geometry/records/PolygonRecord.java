/*
 * Reads an ObjectHeader and then a RawDataRecord array whose layout RecordArrayReader works out
 * from that header. getHeader and setHeader copy the header on the way out and in, so no outside
 * reference reaches the stored one. copyTo writes the header into the target's existing header
 * object and hands over the same points array, and equals needs both to match.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.engine.formats.cad.drawing.core.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PolygonRecord extends DataObject implements IHeaderHolder, Cloneable
{
	private ObjectHeader header = new ObjectHeader();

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

	public final PolygonRecord readFrom(ByteStreamReader reader)
	{
		    	this.setHeader((new ObjectHeader()).read(reader).copy());
		// The header is stored before the records are read, because a copy of it tells the reader
		// how to decode them.
		this.points = RecordArrayReader.readRecords(reader, this.getHeader().copy());
		return this;
	}

	public void copyTo(PolygonRecord target)
	{
		// Only the reference is copied, so this record and the target share one points array.
		target.points = this.points;
		this.header.copyTo(target.header);
	}

    public PolygonRecord duplicate()
    {
        PolygonRecord result = new PolygonRecord();
		copyTo(result) ;

		return result;
	}

@Override
	public Object clone()
	{
		return this.duplicate();
	}

	private boolean valuesEqual(PolygonRecord other)
	{
		return ObjectUtils.areEqual( other.points, this.points) && ObjectUtils.areEqual( other.header, this.header);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}

		if (!(obj instanceof PolygonRecord))
		{
			return false;
		}
		PolygonRecord other = ( PolygonRecord )((obj instanceof PolygonRecord) ? obj : null);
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
		this.copyTo(( PolygonRecord )obj);
	}

};
