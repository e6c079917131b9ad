/*
 * Reads the same layout as ShapeRecord: a header, a shape descriptor, two ids, a count, three ints
 * and a raw record array. It also implements IBodyHolder, so it exposes the body as well as the
 * header. Both getters and both private setters pass through copy, so callers only ever see or
 * supply detached copies. The int array and record array, by contrast, are shared by copyTo.
 * readFrom reads the header first because the trailing records are decoded with a copy of it.
 */
package com.belvovio.comparison.internal.core.imaging.cad.fileformats.records;

import com.belvovio.comparison.internal.core.imaging.cad.fileformats.common.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class ShapeRecordWithBody extends DataObject implements IBodyHolder, Cloneable {

	private ObjectHeader header;
	private ShapeDescriptor body;

	public ShapeRecordWithBody() {
		header = new ObjectHeader();
		body = new ShapeDescriptor();
	}

	@Override
	public final ObjectHeader getHeader() {
		return header.copy();
	}

	private void setHeader(ObjectHeader source) {
		header = source.copy();
	}

	@Override
	public final ShapeDescriptor getBody() {
		return body.copy();
	}

	private void setBody(ShapeDescriptor source) {
		body = source.copy();
	}

	public long Id1;
	public long Id2;
	public int NumPoints;
	public int[] Points;
	public RawDataRecord[] Records;

	public final ShapeRecordWithBody readFrom(ByteStreamReader reader) {
		// The header and body are copied twice on the way in, once here and once in the setter, so
		// no reference to the freshly read objects is kept.
		setHeader(new ObjectHeader().read(reader).copy());
		setBody(new ShapeDescriptor().readFrom(reader).copy());

		Id1 = reader.readLong();
		Id2 = reader.readLong();
		NumPoints = reader.readInt();
		Points = new int[3];
		for (int i = 0; i < 3; ++i)
			Points[i] = reader.readInt();
		Records = RecordArrayReader.readRecords(reader, getHeader().copy());

		return this;
	}

	public void copyTo(ShapeRecordWithBody target) {
		target.Id1 = Id1;
		target.Id2 = Id2;
		target.NumPoints = NumPoints;
		// the arrays are shared with the target, not duplicated
		target.Points = Points;
		target.Records = Records;

		// Header and body are copied into the target's own instances, unlike the arrays, which are
		// shared.
		header.copyTo(target.header);
		body.copyTo(target.body);
	}

	public ShapeRecordWithBody copy() {
		ShapeRecordWithBody target = new ShapeRecordWithBody();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean isSameAs(ShapeRecordWithBody other) {
		return other.Id1 == Id1 && other.Id2 == Id2 && other.NumPoints == NumPoints
				&& ObjectUtils.areEqual(other.Points, Points) && ObjectUtils.areEqual(other.Records, Records)
				&& ObjectUtils.areEqual(other.header, header) && ObjectUtils.areEqual(other.body, body);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof ShapeRecordWithBody)) {
			return false;
		}

		return isSameAs((ShapeRecordWithBody) o);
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
		copyTo((ShapeRecordWithBody) target);
	}
}
