/*
 * Parses one record from a byte stream in fixed order: object header, shape descriptor, two
 * unsigned 32-bit counts, count Point3D entries and trailing raw data records. read consumes each
 * part where the previous one stopped, so the order cannot change. Header and body are private and
 * are handed out only through the holder getters. The other fields are public, and a copy shares
 * the entries and data arrays with its source.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;
import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.ElementFactory;
import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import java.util.ArrayList;
import java.util.List;

public class EntryTableB extends DataObject implements IBodyHolder, Cloneable
{
	// Registers a factory so that created Point3D arrays are filled with instances
	static
	{
		TypeUtils.registerFactory(Point3D.class, new ElementFactory()
		{
			public Point3D create()
			{
				return new Point3D();
			}

			@Override
			public Object newInstance()
			{
				return create();
			}
		});
	}

	private ObjectHeader header = new ObjectHeader();

	/**
	 * Hands out header.copy() instead of the field, so edits by the caller do not reach this
	 * record.
	 */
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

	public long count;
	public long size;
	public Point3D[] entries;
	public RawDataRecord[] data;

	public EntryTableB()
	{
	}

	public final EntryTableB read(ByteStreamReader reader)
	{
		// The header must be set before the trailing records are read, since readRecords gets it
		// through getHeader.
		setHeader(new ObjectHeader().read(reader).copy());
		setBody(new ShapeDescriptor().readFrom(reader).copy());
		count = reader.readUInt32();
		size = reader.readUInt32();
		// count is an unsigned 32-bit value
		List<Point3D> readEntries = new ArrayList<Point3D>();
		for (long i = 0; i < (count & 0xffffffffL); i++)
		{
			Point3D entry = new Point3D();
			// Each point is read into a temporary and copied into a fresh entry, so no two list
			// slots share an object.
			new Point3D().readFrom(reader).copyTo(entry);
			readEntries.add(entry);
		}
		// Sized from the list, so when count is zero entries becomes an empty array rather than
		// null.
		entries = (Point3D[])ArrayUtils.unwrap(ArrayUtils.createInstance(TypeUtils.getType(Point3D.class), readEntries.size()));
		for (int i = 0; i < entries.length; i++)
		{
			entries[i] = readEntries.get(i);
		}
		// Reads the records that follow the points, steered by a copy of the stored header.
		data = RecordArrayReader.readRecords(reader, this.getHeader().copy());
		return this;
	}

	public void copyTo(EntryTableB target)
	{
		target.count = count;
		target.size = size;
		// entries and data are shared by reference; element changes made through one record appear
		// in the other.
		target.entries = entries;
		target.data = data;
		header.copyTo(target.header);
		body.copyTo(target.body);
	}

	public EntryTableB copy()
	{
		EntryTableB target = new EntryTableB();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(EntryTableB obj)
	{
		return (obj.count == this.count) &&
			   (obj.size == this.size) &&
			   ObjectUtils.areEqual(obj.entries, this.entries) &&
			   ObjectUtils.areEqual(obj.data, this.data) &&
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
		if (!(obj instanceof EntryTableB))
		{
			return false;
		}
		return isEqualTo(((EntryTableB)obj));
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
		copyTo(((EntryTableB)target));
	}
}
