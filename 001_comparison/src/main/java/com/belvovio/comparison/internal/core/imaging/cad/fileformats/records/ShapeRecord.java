/*
 * Reads a record made of an object header, a shape descriptor, two ids, a count, three ints and a
 * trailing array of raw records, and supports copying and comparing it. The header and body are
 * private and pass through copy on every set and get, so outside code never holds a live reference
 * to them. The int array and record array are public and are shared by copyTo. readFrom must read
 * the header first because the raw records are decoded with a copy of it.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ShapeRecord extends DataObject implements IHeaderHolder, Cloneable {

	private ObjectHeader header;
	private ShapeDescriptor body;

	public ShapeRecord() {
		header = new ObjectHeader();
		body = new ShapeDescriptor();
	}

	@Override
	public final ObjectHeader getHeader() {
		// Returns a copy, so changes to the result leave this record's header untouched.
		return header.copy();
	}

	private void setHeader(ObjectHeader source) {
		header = source.copy();
	}

	private void setBody(ShapeDescriptor source) {
		body = source.copy();
	}

	public long Id1;
	public long Id2;
	public int NumPoints;
	public int[] Points;
	public RawDataRecord[] Records;

	public final ShapeRecord readFrom(ByteStreamReader reader) {
		setHeader(new ObjectHeader().read(reader).copy());
		setBody(new ShapeDescriptor().readFrom(reader).copy());

		Id1 = reader.readLong();
		Id2 = reader.readLong();
		NumPoints = reader.readInt();
		// Always allocates exactly three ints, whatever NumPoints holds; NumPoints is stored but
		// not used to size the array.
		Points = new int[3];
		for (int i = 0; i < 3; ++i)
			Points[i] = reader.readInt();
		// The header just read is passed to RecordArrayReader, which is why the header has to be
		// read before the records.
		Records = RecordArrayReader.readRecords(reader, getHeader().copy());

		return this;
	}

	public void copyTo(ShapeRecord target) {
		target.Id1 = Id1;
		target.Id2 = Id2;
		target.NumPoints = NumPoints;
		// the arrays are shared with the target, not duplicated
		target.Points = Points;
		target.Records = Records;

		header.copyTo(target.header);
		body.copyTo(target.body);
	}

	public ShapeRecord copy() {
		ShapeRecord target = new ShapeRecord();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(ShapeRecord other) {
		return other.Id1 == Id1 && other.Id2 == Id2 && other.NumPoints == NumPoints
				&& ObjectUtils.areEqual(other.Points, Points) && ObjectUtils.areEqual(other.Records, Records)
				&& ObjectUtils.areEqual(other.header, header) && ObjectUtils.areEqual(other.body, body);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof ShapeRecord)) {
			return false;
		}

		return isSameAs((ShapeRecord) o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((ShapeRecord) target);
	}
}
