/*
 * Decodes a mesh object from a ByteStreamReader. The stream order is an ObjectHeader, two unsigned
 * 32-bit values, as many DoublePoint pairs as entryCount gives, then the trailing record array
 * that RecordArrayReader reads with the header. Unlike InfoMeshObject, it has no ShapeDescriptor,
 * and the loop is driven by entryCount rather than count. copy, clone, Clone and CloneTo route
 * through copyTo, and equals compares every field. The static block registers a DoublePoint
 * factory with TypeUtils when the class is first initialised.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.DataObject;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.ElementFactory;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a mesh object with its own header, two count fields, a list of
 * coordinate pairs, and the trailing records.
 */
public class MeshObject extends DataObject implements IHeaderHolder, Cloneable
{
	/** Standard object header read from the record. */
	private ObjectHeader header;

	/** The first value read after the header. */
	public long count;

	/** The number of coordinate pairs in {@link #entries}. */
	public long entryCount;

	/** The coordinate pairs read after the count fields, in on-disk order. */
	public DoublePoint[] entries;

	/** Contains the records that follow the coordinate pairs, in on-disk order. */
	public RawDataRecord[] items;

	/** Initialises the record with an empty header. */
	public MeshObject()
	{
		header = new ObjectHeader();
	}

	/**
	 * Runs once, at class initialisation, registering with TypeUtils a factory that creates empty
	 * DoublePoint instances.
	 */
	static
	{
		TypeUtils.registerFactory(DoublePoint.class, new ElementFactory()
		{
			@Override
			public Object create()
			{
				return new DoublePoint();
			}
		});
	}

	/** Returns a copy of the object header read from this record. */
	@Override
	public final ObjectHeader getHeader()
	{
		// Returns a copy, so the stored header cannot be changed through it.
		return this.header.copy();
	}

	/**
	 * Assigns the header read from this record.
	 *
	 * @param value The header to store.
	 */
	private void setHeader(ObjectHeader value)
	{
		// Stores a copy of the argument, so the caller keeps no handle on this record's header.
		this.header = value.copy();
	}

	/**
	 * Reads the mesh object and its trailing records from {@code reader},
	 * positioning the stream immediately after {@link #items}.
	 *
	 * @param reader The byte stream reader positioned at the record header.
	 * @return This record, after all fields have been populated from the stream.
	 */
	public final MeshObject read(ByteStreamReader reader)
	{
		// Each read advances the stream, so header, count, entryCount, pairs and records must be
		// read in exactly this order.
		setHeader(new ObjectHeader().read(reader).copy());
		this.count = reader.readUInt32();
		this.entryCount = reader.readUInt32();
		// entryCount, read as an unsigned 32-bit number, sets the loop length; count is stored but
		// does not affect reading. For example, an entryCount of 4 reads four DoublePoint values,
		// and 0 yields an empty array rather than null.
		long total = this.entryCount & 0xffffffffL;
		List<DoublePoint> points = new ArrayList<DoublePoint>();
		for (long i = 0; i < total; i++)
		{
			DoublePoint point = new DoublePoint();
			// Reads into a temporary DoublePoint and copies its fields into point, which is the
			// object actually stored.
			new DoublePoint().readFrom(reader).copyTo(point);
			points.add(point);
		}
		entries = points.toArray(new DoublePoint[0]);
		// The records are read with a copy of the header stored at the start of this method.
		items = RecordArrayReader.readRecords(reader, getHeader().copy());
		return this;
	}

	/**
	 * Copies all field values from this record into {@code obj}.
	 *
	 * @param obj The target record to copy field values into.
	 */
	public void copyTo(MeshObject obj)
	{
		// The counts are copied by value, the entries and items arrays are shared by reference,
		// and the header is written into obj's own header instance.
		obj.count = this.count;
		obj.entryCount = this.entryCount;
		obj.entries = this.entries;
		obj.items = this.items;
		this.header.copyTo(obj.header);
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code MeshObject} equal to this record.
	 */
	public MeshObject copy()
	{
		MeshObject result = new MeshObject();
		this.copyTo(result);
		return result;
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code MeshObject} equal to this record.
	 */
	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	 * Returns {@code true} if {@code obj} holds the same field values as this record.
	 *
	 * @param obj The object to compare against.
	 * @return Whether all field values are equal.
	 */
	private boolean valueEquals(MeshObject obj)
	{
		// The counts are compared with ==, and the arrays and the header through
		// ObjectUtils.areEqual.
		return (obj.count == this.count) && (obj.entryCount == this.entryCount) &&
				(ObjectUtils.areEqual(obj.entries, this.entries))
				&&
				(ObjectUtils.areEqual(obj.items, this.items)) &&
				(ObjectUtils.areEqual(obj.header, this.header));
	}

	/**
	 * Returns {@code true} if {@code obj} is a {@code MeshObject} with the same field values.
	 *
	 * @param obj The object to compare against.
	 * @return Whether {@code obj} is an equal {@code MeshObject}.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof MeshObject))
		{
			return false;
		}
		return this.valueEquals((MeshObject)obj);
	}

	/**
	 * Returns the hash code of the base object.
	 *
	 * @return The base object's hash code.
	 */
	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Returns a new record carrying the same field values as this one.
	 *
	 * @return A new {@code MeshObject} equal to this record.
	 */
	@Override
	public Object Clone()
	{
		return this.copy();
	}

	/**
	 * Copies all field values from this record into {@code obj}.
	 *
	 * @param obj The target record to copy field values into.
	 */
	@Override
	public void CloneTo(Object obj)
	{
		// Casts without checking; a non-MeshObject raises ClassCastException.
		copyTo((MeshObject)obj);
	}
}
