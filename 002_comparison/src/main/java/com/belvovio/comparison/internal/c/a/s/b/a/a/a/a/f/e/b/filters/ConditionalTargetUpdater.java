/*
 * Fills a MeasureRecord from the stream with a width float and a height float, followed by a
 * bounds rectangle. It then hands the record back through operation[0] and returns true.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.MeasureRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.EmfReaders;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.RectReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.ValueBox;
import com.belvovio.comparison.internal.c.a.s.b.c.d.DataReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class ConditionalTargetUpdater extends RecordReader {
	@Override
	public boolean readRecord( Operation[] operation, InputOutputStream data)
	{

		Operation source = operation[0];
		MeasureRecord record = new MeasureRecord(source);

		DataReader DataReader = new DataReader(data);

		// target is a measure record: extract properties
		record.setWidth(DataReader.readFloat());
		record.setHeight(DataReader.readFloat());


		// Whichever reader runs writes its rectangle into this ValueBox, so both branches meet at
		// the single setBounds call below. isExtended, checked before the rectangle is read, picks
		// EmfReaders.readBounds over RectReader.readRect.
		ValueBox currentBounds = new ValueBox();
		if (record.isExtended()){	EmfReaders.readBounds(DataReader).readInto(currentBounds);} else {RectReader.readRect(DataReader).readInto(currentBounds);
    }
		record.setBounds(currentBounds.getValue());
		operation[0] = record;
		return true;


	}
}
