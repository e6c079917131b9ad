/*
 * Handles a record made of an int point count followed by that many points. usesFlaggedPoints
 * selects FlaggedPointCodec, and otherwise PointCodec is used. writeTo rewrites the count from the
 * array length and repeats the same codec test, so the layout read is the layout written.
 */
package com.belvovio.comparison.internal.records.handlers;

import com.belvovio.comparison.internal.c.a.cd.f.ru.FlaggedPointCodec;
import com.belvovio.comparison.internal.c.a.cd.f.ru.PointCodec;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.ParseState;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.WriteContext;
import com.belvovio.comparison.internal.external.imaging.drawing.records.core.RecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.IndexedRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ObjectRef;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class IndexedRecordHandler extends RecordHandler
{

	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		IndexedRecord rec = new IndexedRecord(record[0]);
		// Unlike the indexed poly record, no value comes first: the first int in the body is the
		// point count itself.
		int count = reader.readInt();

		if (rec.usesFlaggedPoints())
		{
			rec.setPoints(FlaggedPointCodec.readPoints(count, reader));
		}
		else
		{
			rec.setPoints(PointCodec.readPoints(count, reader));
		}

		record[0] = rec;
		return true;
	}

	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
		IndexedRecord rec = TypeUtils.cast(record, IndexedRecord.class);

		// The count written is the current array length. So if points are added or removed after
		// reading, e.g. 3 grown to 4, the stream gets 4 followed by four encoded points.
		writer.writeInt(rec.getPoints().length);

		if (rec.usesFlaggedPoints())
		{
			FlaggedPointCodec.writePoints(rec.getPoints(), writer);
		}
		else
		{
			PointCodec.writePoints(rec.getPoints(), writer);
		}
	}
}
