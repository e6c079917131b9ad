/*
 * Handles records that have no body. Reading consumes no bytes and only replaces the base record
 * in the slot with an EmptyRecord built from it. Writing emits nothing.
 */
package com.belvovio.comparison.internal.records.handlers;

import com.belvovio.comparison.internal.external.imaging.drawing.records.context.ParseState;
import com.belvovio.comparison.internal.external.imaging.drawing.records.context.WriteContext;
import com.belvovio.comparison.internal.external.imaging.drawing.records.core.RecordHandler;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.EmptyRecord;
import com.belvovio.comparison.internal.external.imaging.drawing.records.model.ObjectRef;

public class EmptyRecordHandler extends RecordHandler
{

	@Override
	public boolean readFrom(ObjectRef[] record, ByteStreamReader reader, ParseState state)
	{
		// Nothing is read, so the stream position is unchanged. The method always returns true,
		// even though there is no payload.
		record[0] = new EmptyRecord(record[0]);
		return true;
	}

	@Override
	public void writeTo(ObjectRef record, BinaryWriter writer, WriteContext context)
	{
	}
}
