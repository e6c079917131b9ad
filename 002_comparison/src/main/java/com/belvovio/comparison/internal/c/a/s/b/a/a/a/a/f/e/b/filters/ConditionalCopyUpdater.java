/*
 * Reads a single rectangle value into a ListRecord derived from operation[0], then stores the
 * record back into that slot and returns true.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ListRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.EmfReaders;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.RectReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.DataReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class ConditionalCopyUpdater extends RecordReader {
	@Override
	public boolean readRecord(Operation[] operation, InputOutputStream data) {


		Operation source = operation[0];
		ListRecord record = new ListRecord(source);

		DataReader DataReader = new DataReader(data);

		// isBounds is checked on the record built from the source before any bytes are read, so it
		// decides which reader consumes the stream: EmfReaders.readBounds when true,
		// RectReader.readRect otherwise. Both results are unwrapped with getValue before they are
		// stored.
		if (record.isBounds()){
			record.setValue(EmfReaders.readBounds(DataReader).getValue());
		} else {
			record.setValue(RectReader.readRect(DataReader).getValue());
		}


		operation[0] = record;
		return true;


	}
}
