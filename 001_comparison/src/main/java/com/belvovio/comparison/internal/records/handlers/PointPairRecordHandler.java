/*
 * Handles a record of two ints, a source point and a target point, in that order. The source point
 * always uses PointCodec. The target point uses FlaggedPointCodec or PointCodec depending on
 * usesFlaggedPoints. Both methods walk the four fields in the same order, so any change to the
 * order in one must be made in the other.
 */
package com.belvovio.comparison.internal.records.handlers;

import com.belvovio.comparison.internal.c.a.cd.f.ru.FlaggedPointCodec;
import com.belvovio.comparison.internal.c.a.cd.f.ru.PointCodec;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.ParseState;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.WriteContext;
import com.belvovio.comparison.internal.external.imaging.drawing.records.core.RecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ObjectRef;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.PointPairRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class PointPairRecordHandler extends RecordHandler
{
	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		PointPairRecord rec = new PointPairRecord(record[0]);

		rec.setFirstValue(reader.readInt());
		rec.setSecondValue(reader.readInt());
		// The source point is always decoded with PointCodec, whatever usesFlaggedPoints reports.
		// Only the target point switches codec.
		rec.setSourcePoint(PointCodec.readPoint(reader));

		// The test is made on the record itself, and writeTo repeats it, so the target point is
		// written back with the codec that read it.
		if (rec.usesFlaggedPoints())
		{
			rec.setTargetPoint(FlaggedPointCodec.readPoint(reader));
		}
		else
		{
			rec.setTargetPoint(PointCodec.readPoint(reader));
		}

		record[0] = rec;
		return true;
	}

	// Writes the record to stream.
	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
		// The fields go out in read order: first value, second value, source point, then target
		// point.
		PointPairRecord rec = TypeUtils.cast(record, PointPairRecord.class);

		writer.writeInt(rec.getFirstValue());
		writer.writeInt(rec.getSecondValue());
		// As on read, the source point is fixed to PointCodec, so only the target point's encoding
		// depends on the record.
		PointCodec.writePoint(rec.getSourcePoint(), writer);

		if (rec.usesFlaggedPoints())
		{
			FlaggedPointCodec.writePoint(rec.getTargetPoint(), writer);
		}
		else
		{
			PointCodec.writePoint(rec.getTargetPoint(), writer);
		}
	}
}
