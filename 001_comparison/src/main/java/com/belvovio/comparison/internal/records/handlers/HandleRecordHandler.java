/*
 * Reads and writes a record whose body is a single int handle. readFrom builds a HandleRecord from
 * the base record and stores the int. writeTo casts back to HandleRecord and writes the stored
 * int.
 */
package com.belvovio.comparison.internal.records.handlers;

import com.belvovio.comparison.internal.external.imaging.drawing.records.context.ParseState;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.WriteContext;
import com.belvovio.comparison.internal.external.imaging.drawing.records.core.RecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.HandleRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ObjectRef;
import com.belvovio.comparison.internal.external.imaging.drawing.records.util.TypeUtils;

public class HandleRecordHandler extends RecordHandler
{

	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		// The constructor receives the base record from slot 0. The finished HandleRecord is put
		// back into the same slot, so the caller sees the typed record through the array.
		HandleRecord rec = new HandleRecord(record[0]);
		rec.setHandle(reader.readInt());
		record[0] = rec;
		return true;
	}

	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
		HandleRecord rec = TypeUtils.cast(record, HandleRecord.class);
		writer.writeInt(rec.getHandle());
	}
}
