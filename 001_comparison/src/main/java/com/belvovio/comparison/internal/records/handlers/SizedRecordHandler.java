/*
 * Handles a record whose body is two ints, an int data length, a point, and a data block of that
 * length. On read, any bytes left over up to the record size are skipped so the stream ends at the
 * record's end. writeTo emits the same fields in the same order and then calls align with 4 after
 * the data.
 */
package com.belvovio.comparison.internal.records.handlers;

import com.belvovio.comparison.internal.c.a.cd.f.ru.PointCodec;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.ParseState;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.WriteContext;
import com.belvovio.comparison.internal.external.imaging.drawing.records.core.RecordHandler;
import com.belvovio.comparison.internal.external.imaging.drawing.records.encoding.PositionCodec;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ObjectRef;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.SizedRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class SizedRecordHandler extends RecordHandler
{
	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		SizedRecord rec = new SizedRecord(record[0]);

		// The position is captured before any field is read, so the bytes consumed by the fields
		// can be measured afterwards.
		long offstart = reader.getStream().getPosition();

		rec.setFirstValue(reader.readInt());
		rec.setSecondValue(reader.readInt());
		rec.setDataLength(reader.readInt());
		rec.setPoint(PointCodec.readPoint(reader));
		// The data length must already be set when readData runs, which is why it is read as the
		// third int before the point and the data.
		rec.setData(PositionCodec.readData(rec.getDataLength(), reader));

		// skip whatever is left of the record
		int len = rec.getRecordSize() - (int) (reader.getStream().getPosition() - offstart);
		// The remaining bytes are skipped by size, not parsed. For example, if getRecordSize is 40
		// and the fields consumed 34 bytes, len is 6 and the stream steps past those 6. This only
		// lands on the next record if getRecordSize counts from offstart. When the fields fill the
		// size exactly, len is 0.
		reader.getStream().seek(len, 1);

		record[0] = rec;
		return true;
	}

	// <summary>Writes the record to stream.</summary>
	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
		SizedRecord rec = TypeUtils.cast(record, SizedRecord.class);

		// Fields are written in the read order: first value, second value, data length, point,
		// data. The data length is written from the stored field, not from the data itself.
		writer.writeInt(rec.getFirstValue());
		writer.writeInt(rec.getSecondValue());
		writer.writeInt(rec.getDataLength());
		PointCodec.writePoint(rec.getPoint(), writer);
		PositionCodec.writeData(rec.getData(), writer);
		// The read side has no matching align call. It skips trailing bytes by record size, so
		// whatever align emits must fit within that size.
		PositionCodec.align(writer, 4);
	}
}
