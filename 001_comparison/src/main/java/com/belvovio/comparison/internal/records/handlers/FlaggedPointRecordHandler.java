/*
 * Serializes a record made of one int value followed by one point. The record's own
 * usesFlaggedPoints test chooses FlaggedPointCodec when it holds and PointCodec otherwise.
 * readFrom and writeTo run the same fields in the same order with the same test, so a record is
 * written in the layout it was read in.
 */
package com.belvovio.comparison.internal.records.handlers;

import com.belvovio.comparison.internal.c.a.cd.f.ru.FlaggedPointCodec;
import com.belvovio.comparison.internal.c.a.cd.f.ru.PointCodec;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.ParseState;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.WriteContext;
import com.belvovio.comparison.internal.external.imaging.drawing.records.core.RecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.FlaggedPointRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ObjectRef;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class FlaggedPointRecordHandler extends RecordHandler
{

	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		FlaggedPointRecord rec = new FlaggedPointRecord(record[0]);

		rec.setValue(reader.readInt());

		// The codec choice is made on the new record after its value is set. writeTo repeats this
		// exact test, so a point decoded by one codec is encoded back by that same codec. If the
		// two tests ever disagreed, the point bytes would be misread on the next load.
		if (rec.usesFlaggedPoints())
		{
			rec.setPoint(FlaggedPointCodec.readPoint(reader));
		}
		else
		{
			rec.setPoint(PointCodec.readPoint(reader));
		}

		record[0] = rec;
		return true;
	}

	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
		FlaggedPointRecord rec = TypeUtils.cast(record, FlaggedPointRecord.class);

		writer.writeInt(rec.getValue());

		if (rec.usesFlaggedPoints())
		{
			FlaggedPointCodec.writePoint(rec.getPoint(), writer);
		}
		else
		{
			PointCodec.writePoint(rec.getPoint(), writer);
		}
	}
}
