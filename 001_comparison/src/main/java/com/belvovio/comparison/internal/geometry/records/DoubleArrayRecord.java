/*
 * Reads a header-prefixed block of doubles followed by trailing raw records, where the number of
 * doubles is worked out from the header rather than stored in the stream. readFrom must run before
 * values or items are used, because both stay null until then. Copies share those two arrays but
 * get their own header.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.core.engine.cad.formats.base.DataObject;
import com.belvovio.comparison.internal.core.engine.cad.formats.base.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class DoubleArrayRecord extends DataObject implements IHeaderHolder, Cloneable {

	private ObjectHeader header;

	@Override
	public final ObjectHeader getHeader()
	{
		// Returns a copy, so changing the result leaves this record's header untouched.
		return this.header.copy();
	}

	private void setHeader(ObjectHeader value)
	{
		this.header = value.copy();
	}

	public double[] values;

	private int count;

	public RawDataRecord[] items;

	public DoubleArrayRecord()
    {
		this.header = new ObjectHeader();
    }

	public final DoubleArrayRecord readFrom(ByteStreamReader reader) {
		this.setHeader(new ObjectHeader().read(reader).copy());
		// number of values derived from the header's size field
		this.count = (int) ((2L * (this.getHeader().startY & 0xffffffffL) & 0xffffffffL) - 32L) / TypeUtils.sizeOf(14);
		List<Double> readValues = new ArrayList<Double>();
		for (int i = 0; i < this.count; i++) {
			readValues.add(reader.readDouble());
		}
		this.values = new double[this.count];
		for (int i = 0; i < this.count; i++) {
			this.values[i] = readValues.get(i);
		}

		// Must come after the doubles because the reader is consumed in order. It receives a copy
		// of the header, so the record reader works on a separate object from this record's
		// header.
		this.items = RecordArrayReader.readRecords(reader, this.getHeader().copy());
		return this;
	}

	public void copyTo(DoubleArrayRecord target) {
		// Arrays are assigned by reference, so the copy and the source share values and items.
		// Only the header is copied into the target's own instance.
		target.values = this.values;
		target.count = this.count;
		target.items = this.items;
		this.header.copyTo(target.header);
	}

	public DoubleArrayRecord copy() {
		DoubleArrayRecord target = new DoubleArrayRecord();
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
		this.copyTo((DoubleArrayRecord) target);
	}

	private boolean contentEquals(DoubleArrayRecord other) {
		return ObjectUtils.areEqual(other.values, this.values) && other.count == this.count
				&& ObjectUtils.areEqual(other.items, this.items) && ObjectUtils.areEqual(other.header, this.header);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DoubleArrayRecord)) {
			return false;
		}

		return this.contentEquals((DoubleArrayRecord) obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
