/*
 * Parses a header, a shape descriptor, two Point3D values and trailing raw data records from a
 * stream in that fixed order, storing the points in objects the constructor creates. Header and
 * body are private and are handed out only as copies. A copy gets its own points but shares the
 * items array.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class PairedRecordB extends DataObject implements IBodyHolder, Cloneable
{
	private ObjectHeader header = new ObjectHeader();

	@Override
	public final ObjectHeader getHeader()
	{
		return header.copy();
	}

	private void setHeader(ObjectHeader value)
	{
		header = value.copy();
	}

	private ShapeDescriptor body = new ShapeDescriptor();

	@Override
	public final ShapeDescriptor getBody()
	{
		return body.copy();
	}

	private void setBody(ShapeDescriptor value)
	{
		body = value.copy();
	}

	public Point3D first;
	public Point3D second;
	public RawDataRecord[] items;

	/**
	 * The points exist before any read or copyTo, because both of those write into them instead of
	 * assigning new objects.
	 */
	public PairedRecordB()
	{
		first = new Point3D();
		second = new Point3D();
	}

	public final PairedRecordB read(ByteStreamReader reader)
	{
		// Setting the header first matters because readRecords below reads it back through
		// getHeader.
		setHeader(new ObjectHeader().read(reader).copy());
		setBody(new ShapeDescriptor().readFrom(reader).copy());
		// The temporary point is copied into first, so references to first held elsewhere see the
		// new values.
		new Point3D().readFrom(reader).copyTo(first);
		new Point3D().readFrom(reader).copyTo(second);
		items = RecordArrayReader.readRecords(reader, this.getHeader().copy());
		return this;
	}

	public void copyTo(PairedRecordB target)
	{
		first.copyTo(target.first);
		second.copyTo(target.second);
		// items is not duplicated; source and target point at the same array.
		target.items = items;
		header.copyTo(target.header);
		body.copyTo(target.body);
	}

	public PairedRecordB copy()
	{
		PairedRecordB target = new PairedRecordB();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(PairedRecordB obj)
	{
		// Equal only when both points, the items array, header and body all match under
		// ObjectUtils.areEqual.
		return ObjectUtils.areEqual(obj.first, this.first) &&
			   ObjectUtils.areEqual(obj.second, this.second) &&
			   ObjectUtils.areEqual(obj.items, this.items) &&
			   ObjectUtils.areEqual(obj.header, this.header) &&
			   ObjectUtils.areEqual(obj.body, this.body);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof PairedRecordB))
		{
			return false;
		}
		return isEqualTo(((PairedRecordB)obj));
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
		copyTo(((PairedRecordB)target));
	}
}
