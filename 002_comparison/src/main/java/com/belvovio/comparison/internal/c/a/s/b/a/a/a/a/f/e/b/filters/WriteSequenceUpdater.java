/*
 * Reads a count, a capacity and two rectangles into a PairListRecord built from operation[0], then
 * stores the record back into that slot and returns true.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.PairListRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.EmfReaders;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.RectReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.DataReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class WriteSequenceUpdater extends RecordReader {
	@Override
	public boolean readRecord(Operation[] operation, InputOutputStream data) {
		Operation source = operation[0];
		PairListRecord record = new PairListRecord(source);

		DataReader DataReader = new DataReader(data);

		// Count and capacity come first in the stream, before either rectangle; both are plain
		// index reads.
		record.setCount(DataReader.readIndex());
		record.setCapacity(DataReader.readIndex());

		// read first rect
		record.setFirst((RectReader.readRect(DataReader).getValue()));

		// read second value
		if (record.isBounds()) {
			// isBounds only changes how the second value is read: EmfReaders.readBounds when true,
			// RectReader.readRect otherwise. The first value is always read as a plain rectangle.
			record.setSecond(EmfReaders.readBounds(DataReader).getValue());
		} else {
			record.setSecond((RectReader.readRect(DataReader).getValue()));
		}


		operation[0] = record;
		return true;
	}
}
