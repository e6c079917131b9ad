/*
 * Copies a raw block of bytes from the stream into a ByteArrayRecord created from operation[0],
 * stores the record back in that slot, and returns true.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ByteArrayRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.DataReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class OffsetCharUpdater extends RecordReader {
	@Override
	public boolean readRecord(Operation[] operation, InputOutputStream data) {


		Operation source = operation[0];
		ByteArrayRecord record = new ByteArrayRecord(source);

		DataReader DataReader = new DataReader(data);

		// The byte count is the height the record carries from its source, not a value read here;
		// the stream holds no length of its own for this block.
		record.setBytes(DataReader.readBytes(record.getHeight()));


		operation[0] = record;
		return true;


	}
}
