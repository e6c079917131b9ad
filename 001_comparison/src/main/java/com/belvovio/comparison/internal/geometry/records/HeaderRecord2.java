/*
 * Parses a fixed-layout record: a header, a shape descriptor exposed as the body, three unsigned
 * and two signed 32-bit fields, three scale doubles, four coefficients and a point, followed by
 * trailing raw records. readFrom fills everything in stream order and returns this for chaining.
 * Copies share the coefficient and record arrays but copy the header, descriptor and point into
 * the target's own objects, which the constructor always allocates.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class HeaderRecord2 extends DataObject implements IBodyHolder,
		Cloneable {

	private ObjectHeader header;

	@Override
	public final ObjectHeader getHeader() {
		return this.header.copy();
	}

	private void setHeader(ObjectHeader value) {
		this.header = value.copy();
	}

	private ShapeDescriptor trailer;

	@Override
	public final ShapeDescriptor getBody() {
		// Returns a copy of the stored descriptor, so callers cannot change it through the result.
		return this.trailer.copy();
	}

	private void setTrailer(ShapeDescriptor value) {
		this.trailer = value.copy();
	}

	public long timeA;

	public long timeB;

	public long timeC;

	public int kind;

	public int size;

	public double scaleX;

	public double scaleY;

	public double scaleZ;

	public double[] coefficients;

	public Point3D extra;

	public RawDataRecord[] items;

	/**
	 * Allocating header, trailer and extra here is what lets copyTo and readFrom write into them
	 * without null checks.
	 */
	public HeaderRecord2() {
		this.header = new ObjectHeader();
		this.trailer = new ShapeDescriptor();
		this.extra = new Point3D();
	}

	public final HeaderRecord2 readFrom(ByteStreamReader reader) {
		this.setHeader(new ObjectHeader().read(reader).copy());
		this.setTrailer(new ShapeDescriptor()
				.readFrom(reader).copy());
		this.timeA = reader.readUInt32();
		this.timeB = reader.readUInt32();
		this.timeC = reader.readUInt32();
		this.kind = reader.readInt32();
		this.size = reader.readInt32();
		this.scaleX = reader.readDouble();
		this.scaleY = reader.readDouble();
		this.scaleZ = reader.readDouble();
		// There are always exactly four coefficients. The array is replaced on each read, so an
		// array handed out earlier keeps its old values.
		this.coefficients = new double[4];
		for (int i = 0; i < 4; i++) {
			this.coefficients[i] = reader.readDouble();
		}

		// Reading into a fresh Point3D and copying into extra keeps the same extra instance, so
		// any held reference to it sees the new coordinates.
		new Point3D().readFrom(reader).copyTo(this.extra);
		// This is the last step, after every fixed field, since the record reader consumes
		// whatever follows those fields in the stream.
		this.items = RecordArrayReader.readRecords(reader, this.getHeader()
				.copy());
		return this;
	}

	public void copyTo(HeaderRecord2 target) {
		target.timeA = this.timeA;
		target.timeB = this.timeB;
		target.timeC = this.timeC;
		target.kind = this.kind;
		target.size = this.size;
		target.scaleX = this.scaleX;
		target.scaleY = this.scaleY;
		target.scaleZ = this.scaleZ;
		// Shared by reference, unlike extra, header and trailer, which are copied into the
		// target's existing objects.
		target.coefficients = this.coefficients;
		this.extra.copyTo(target.extra);
		target.items = this.items;
		this.header.copyTo(target.header);
		this.trailer.copyTo(target.trailer);
	}

	public HeaderRecord2 copy() {
		HeaderRecord2 target = new HeaderRecord2();
		this.copyTo(target);
		return target;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object target) {
		this.copyTo((HeaderRecord2) target);
	}

	private boolean contentEquals(HeaderRecord2 other) {
		// Doubles are compared with ==, so a NaN scale makes a record unequal even to its own
		// copy, while 0.0 and -0.0 match.
		return other.timeA == this.timeA && other.timeB == this.timeB
				&& other.timeC == this.timeC && other.kind == this.kind
				&& other.size == this.size && other.scaleX == this.scaleX
				&& other.scaleY == this.scaleY && other.scaleZ == this.scaleZ
				&& ObjectUtils.areEqual(other.coefficients, this.coefficients)
				&& ObjectUtils.areEqual(other.extra, this.extra)
				&& ObjectUtils.areEqual(other.items, this.items)
				&& ObjectUtils.areEqual(other.header, this.header)
				&& ObjectUtils.areEqual(other.trailer, this.trailer);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof HeaderRecord2)) {
			return false;
		}

		return this.contentEquals((HeaderRecord2) obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
