/*
 * Handles a record of an int value, a float start angle, a float sweep angle and a bounds point,
 * in that stream order. The start angle is brought into [0, 360) on read, and the sweep angle is
 * kept as read. The bounds codec is chosen by usesFlaggedPoints in both directions, and writeTo
 * emits the fields in the read order.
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
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.RotatedArcRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class RotatedArcRecordHandler extends RecordHandler
{

	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		RotatedArcRecord rec = new RotatedArcRecord(record[0]);

		rec.setValue(reader.readInt());

		// The start angle is held in a local because it is normalized after the sweep angle is
		// read. The stream order is start then sweep, so the two reads must stay in this sequence.
		float degree = reader.readFloat();

		rec.setSweepAngle(reader.readFloat());

		// normalize the angle into [0, 360)
		degree %= 360.0F;

		// Java's float % keeps the sign of the dividend, so a negative angle stays negative and
		// needs 360 added. For example, -90 becomes 270, while 450 becomes 90 without this branch.
		// An input of -360 leaves -0.0, which is not less than 0.0, so it is kept as is.
		if (degree < 0.0F)
		{
			degree = 360.0F + degree;
		}

		rec.setStartAngle(degree);

		if (rec.usesFlaggedPoints())
		{
			rec.setBounds(FlaggedPointCodec.readPoint(reader));
		}
		else
		{
			rec.setBounds(PointCodec.readPoint(reader));
		}

		record[0] = rec;
		return true;
	}

	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
		RotatedArcRecord rec = TypeUtils.cast(record, RotatedArcRecord.class);

		// The stored start angle is already normalized, so a record read with 450 is written with
		// 90. The sweep angle goes out exactly as read.
		writer.writeInt(rec.getValue());
		writer.writeFloat(rec.getStartAngle());
		writer.writeFloat(rec.getSweepAngle());

		// Same test as on read, so the bounds are written with the codec that decoded them.
		if (rec.usesFlaggedPoints())
		{
			FlaggedPointCodec.writePoint(rec.getBounds(), writer);
		}
		else
		{
			PointCodec.writePoint(rec.getBounds(), writer);
		}
	}
}
