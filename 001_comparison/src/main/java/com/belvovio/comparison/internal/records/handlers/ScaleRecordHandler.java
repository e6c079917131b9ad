/*
 * Reads and writes a record whose body is a single int value. readFrom wraps the base record in a
 * ScaleRecord and sets the value. writeTo casts back and writes that int.
 */
package com.belvovio.comparison.internal.records.handlers;

import com.belvovio.comparison.internal.external.imaging.drawing.records.context.ParseState;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.WriteContext;
import com.belvovio.comparison.internal.external.imaging.drawing.records.core.RecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ObjectRef;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ScaleRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class ScaleRecordHandler extends RecordHandler
{

	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		// The ScaleRecord is built from the base record in slot 0. After the value is set, it
		// replaces that base record in the slot, which is how the caller gets the typed result.
		ScaleRecord rec = new ScaleRecord(record[0]);
		rec.setValue(reader.readInt());
		record[0] = rec;
		return true;
	}

	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
		ScaleRecord rec = TypeUtils.cast(record, ScaleRecord.class);
		writer.writeInt(rec.getValue());
	}
}
