/*
 * Parses one record from a byte stream: an object header, a shape descriptor, two unsigned 32-bit
 * counts, a run of DoublePoint entries, then trailing raw data records. read drives the whole
 * sequence and has to take the parts in this order, since each part starts where the previous one
 * ended. Header and body stay private and leave only through the holder getters, while count,
 * size, entries and data are public. A copy shares the entries and data arrays with its source.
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

public class EntryTableA extends DataObject implements IBodyHolder, Cloneable
{
	// Registers a factory so that created DoublePoint arrays are filled with instances
	static
	{
		TypeUtils.registerFactory(DoublePoint.class, new ElementFactory()
		{
			public DoublePoint create()
			{
				return new DoublePoint();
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
	 * Returns header.copy() rather than the stored object, so a caller that edits the result
	 * leaves this record unchanged.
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
	public DoublePoint[] entries;
	public RawDataRecord[] data;

	public EntryTableA()
	{
	}

	public final EntryTableA read(ByteStreamReader reader)
	{
		// The header is stored before anything else because readRecords at the end receives it
		// through getHeader.
		setHeader(new ObjectHeader().read(reader).copy());
		setBody(new ShapeDescriptor().readFrom(reader).copy());
		count = reader.readUInt32();
		size = reader.readUInt32();
		// count is an unsigned 32-bit value
		List<DoublePoint> readEntries = new ArrayList<DoublePoint>();
		for (long i = 0; i < (count & 0xffffffffL); i++)
		{
			DoublePoint entry = new DoublePoint();
			// The point is parsed into a throwaway instance and then copied into entry, so each
			// list slot holds a distinct object.
			new DoublePoint().readFrom(reader).copyTo(entry);
			readEntries.add(entry);
		}
		// The array length follows the number of points actually read, so a count of zero gives an
		// empty array, not null.
		entries = (DoublePoint[])ArrayUtils.unwrap(ArrayUtils.createInstance(TypeUtils.getType(DoublePoint.class), readEntries.size()));
		for (int i = 0; i < entries.length; i++)
		{
			entries[i] = readEntries.get(i);
		}
		// Consumes whatever follows the points, guided by a copy of the header read first.
		data = RecordArrayReader.readRecords(reader, this.getHeader().copy());
		return this;
	}

	public void copyTo(EntryTableA target)
	{
		target.count = count;
		target.size = size;
		// entries and data are shared by reference, so a change to an element through either
		// record shows in the other.
		target.entries = entries;
		target.data = data;
		header.copyTo(target.header);
		body.copyTo(target.body);
	}

	public EntryTableA copy()
	{
		EntryTableA target = new EntryTableA();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(EntryTableA obj)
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
		if (!(obj instanceof EntryTableA))
		{
			return false;
		}
		return isEqualTo(((EntryTableA)obj));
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
		copyTo(((EntryTableA)target));
	}
}
