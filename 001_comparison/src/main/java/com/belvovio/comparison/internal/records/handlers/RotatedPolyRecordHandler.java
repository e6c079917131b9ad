/*
 * Handles a record laid out as an int value, a float rotation, an int point count, then the
 * points. The points use PolyPointCodec if usesPolyPoints holds, else RotatedPolyCodec if
 * usesRotatedPolyPoints holds, else IndexCodec. readFrom and writeTo follow the same field order
 * and the same precedence. writeTo derives the count from the points array length.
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
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.RotatedPolyRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class RotatedPolyRecordHandler extends RecordHandler
{

	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		RotatedPolyRecord rec = new RotatedPolyRecord(record[0]);

		rec.setValue(reader.readInt());
		// The rotation is stored exactly as read. Unlike the start angles in the arc and bounds
		// handlers, it is not brought into [0, 360).
		rec.setRotation(reader.readFloat());

		// The count is read after value and rotation because that is its place in the stream. It
		// tells the chosen codec how many points to decode.
		int pointsCount = reader.readInt();

		// usesPolyPoints is tested before usesRotatedPolyPoints, so if both are true the poly
		// codec is used. writeTo relies on the same order.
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
		RotatedPolyRecord rec = TypeUtils.cast(record, RotatedPolyRecord.class);

		writer.writeInt(rec.getValue());
		writer.writeFloat(rec.getRotation());
		// The count comes from the current array length. So a record edited from 4 to 6 points
		// writes 6 and then six encoded points.
		writer.writeInt(rec.getPoints().length);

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
