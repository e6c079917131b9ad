/*
 * Parses a header, a shape descriptor, an unsigned count and a flags word, then exactly count
 * DoublePoint entries, and finally trailing raw records. The static block registers a DoublePoint
 * factory with TypeUtils when the class is initialized, so it is in place before any readFrom.
 * Copies share the entries and record arrays but copy the header and descriptor into the target's
 * own instances.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.core.engine.cad.formats.base.ElementFactory;
import com.belvovio.comparison.internal.core.engine.cad.formats.base.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class LongPairArrayRecord extends DataObject implements IBodyHolder,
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
		return this.trailer.copy();
	}

	private void setTrailer(ShapeDescriptor value) {
		this.trailer = value.copy();
	}

	public long count;

	public long flags;

	public DoublePoint[] entries;

	public RawDataRecord[] items;

	public LongPairArrayRecord() {
		this.header = new ObjectHeader();
		this.trailer = new ShapeDescriptor();

	}

	static {
		// registers how DoublePoint array elements are created
		TypeUtils.registerFactory(DoublePoint.class, new ElementFactory() {
			// create delegates here, so every call yields a new, independent DoublePoint.
			public DoublePoint createPoint() {
				return new DoublePoint();
			}

			@Override
			public Object create() {
				return createPoint();
			}
		});
	}

	public final LongPairArrayRecord readFrom(ByteStreamReader reader) {
		this.setHeader(new ObjectHeader().read(reader).copy());
		this.setTrailer(new ShapeDescriptor()
				.readFrom(reader).copy());
		// Read as unsigned 32-bit and masked again in the loop, so the loop bound is treated as 0
		// to 4294967295.
		this.count = reader.readUInt32();
		this.flags = reader.readUInt32();
		List<DoublePoint> readPoints = new ArrayList<DoublePoint>();
		for (long i = 0; i < (this.count & 0xffffffffL); i++) {
			DoublePoint point = new DoublePoint();
			// Each point is read into a temporary and copied into a new list element, one per
			// pass, in stream order.
			new DoublePoint().readFrom(reader).copyTo(point);
			readPoints.add(point);
		}
		// The count is cast to int here, so a count above Integer.MAX_VALUE turns negative. For a
		// count of 3, the array has three slots.
		this.entries = (DoublePoint[]) (DoublePoint[]) ArrayUtils
				.unboxArray(ArrayUtils.createInstance(
						TypeUtils.getType(DoublePoint.class),
						(int) (this.count & 0xffffffffL)));
		for (int i = 0; i < readPoints.size(); i++) {
			// copyTo writes into the existing slot, so every slot must already hold a DoublePoint;
			// a null slot would throw NullPointerException.
			readPoints.get(i).copyTo(this.entries[i]);
		}

		// Follows the points because the stream is consumed in order. With a count of 0, it starts
		// right after the flags word.
		this.items = RecordArrayReader.readRecords(reader, this.getHeader()
				.copy());
		return this;
	}

	public void copyTo(LongPairArrayRecord target) {
		target.count = this.count;
		target.flags = this.flags;
		// Shared by reference, so editing an entry through the copy also changes it in the source.
		target.entries = this.entries;
		target.items = this.items;
		this.header.copyTo(target.header);
		this.trailer.copyTo(target.trailer);
	}

	public LongPairArrayRecord copy() {
		LongPairArrayRecord target = new LongPairArrayRecord();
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
		this.copyTo((LongPairArrayRecord) target);
	}

	private boolean contentEquals(LongPairArrayRecord other) {
		return other.count == this.count && other.flags == this.flags
				&& ObjectUtils.areEqual(other.entries, this.entries)
				&& ObjectUtils.areEqual(other.items, this.items)
				&& ObjectUtils.areEqual(other.header, this.header)
				&& ObjectUtils.areEqual(other.trailer, this.trailer);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LongPairArrayRecord)) {
			return false;
		}

		return this.contentEquals((LongPairArrayRecord) obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
