/*
 * Handles a record made of an int point count followed by points in one of three encodings. The
 * encoding is chosen by a fixed precedence: PolyPointCodec when usesPolyPoints holds, else
 * RotatedPolyCodec when usesRotatedPolyPoints holds, else IndexCodec. readFrom and writeTo test in
 * the same order, so a record for which both tests are true uses PolyPointCodec in both
 * directions.
 */
package com.belvovio.comparison.internal.records.handlers;

import com.belvovio.comparison.internal.c.a.cd.f.ru.IndexCodec;
import com.belvovio.comparison.internal.c.a.cd.f.ru.PolyPointCodec;
import com.belvovio.comparison.internal.c.a.cd.f.ru.RotatedPolyCodec;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.ParseState;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.WriteContext;
import com.belvovio.comparison.internal.external.imaging.drawing.records.core.RecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ObjectRef;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.PolyPointsRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class PolyPointsRecordHandler extends RecordHandler
{

	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		PolyPointsRecord rec = new PolyPointsRecord(record[0]);
		int pointsCount = reader.readInt();

		// Order matters: usesPolyPoints is checked first, so usesRotatedPolyPoints only matters
		// when it is false. Swapping these branches would change which codec wins when both are
		// true.
		if (rec.usesPolyPoints())
		{
			rec.setPoints(PolyPointCodec.readPoints(pointsCount, reader));
		}
		else if (rec.usesRotatedPolyPoints())
		{
			rec.setPoints(RotatedPolyCodec.readPoints(pointsCount, reader));
		}
		else
		{
			rec.setPoints(IndexCodec.readPoints(pointsCount, reader));
		}

		record[0] = rec;
		return true;
	}

	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
		PolyPointsRecord rec = TypeUtils.cast(record, PolyPointsRecord.class);

		// The count comes from the array length, keeping it in step with the points written. For
		// example, 7 points write 7 and then seven encoded points.
		writer.writeInt(rec.getPoints().length);

		// This is the same precedence as on read. Keeping it identical is what lets a record read
		// with one codec be written back with that codec.
		if (rec.usesPolyPoints())
		{
			PolyPointCodec.writePoints(rec.getPoints(), writer);
		}
		else if (rec.usesRotatedPolyPoints())
		{
			RotatedPolyCodec.writePoints(rec.getPoints(), writer);
		}
		else
		{
			IndexCodec.writePoints(rec.getPoints(), writer);
		}
	}
}
