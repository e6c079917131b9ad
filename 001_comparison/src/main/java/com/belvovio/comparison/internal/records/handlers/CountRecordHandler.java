/*
 * Reads and writes a record whose body is one int count. readFrom builds a CountRecord from the
 * base record and fills in the count, and writeTo emits that same int, so the body is exactly one
 * int in both directions.
 */
package com.belvovio.comparison.internal.records.handlers;

import com.belvovio.comparison.internal.external.imaging.drawing.records.context.ParseState;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.WriteContext;
import com.belvovio.comparison.internal.external.imaging.drawing.records.core.RecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.CountRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ObjectRef;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class CountRecordHandler extends RecordHandler
{

	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		// The array is an in/out slot. Element 0 holds the base record on entry and is replaced
		// below by the typed record, which is how the caller receives the result.
		CountRecord rec = new CountRecord(record[0]);
		rec.setCount(reader.readInt());
		record[0] = rec;
		return true;
	}

	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
		CountRecord rec = TypeUtils.cast(record, CountRecord.class);
		writer.writeInt(rec.getCount());
	}
}
