/*
 * Decodes a TableRecord made of four index values, an array of shorts, an optional text form of
 * those shorts, a point list and an optional version value. The record's flags and kind decide
 * which optional parts are present and how many points follow. The record replaces operation[0]
 * and the method returns true.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers.StreamArrays;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.TableRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.PointReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.ReadVersionList;
import com.belvovio.comparison.internal.c.a.s.b.c.d.DataReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class FlagMaskedUpdater extends RecordReader {
	@Override
	public boolean readRecord(Operation[] operation, InputOutputStream data) {
		Operation source = operation[0];
		TableRecord record = new TableRecord(source);

		DataReader DataReader = new DataReader(data);

		record.setRows(DataReader.readIndex());
		record.setColumns(DataReader.readIndex());
		record.setCells(DataReader.readIndex());
		record.setSpan(DataReader.readIndex());

		// reading short values
		record.setShortValues(StreamArrays.readShorts(record.getCount(), DataReader));
		// Bit 0 of the flags adds a text form built from the shorts; the short array stays stored
		// either way.
		if ((record.getFlags() & 1) == 1)
		{
			record.setText(StreamArrays.shortsToString(record.getShortValues()));
		}

		// Bit 2 cuts the point list to a single point; otherwise count points follow. With flags 5
		// (bits 0 and 2), the text is built and one point is read; with flags 1, count points are
		// read.
		int count = (record.getFlags() & 4) != 4
				? record.getCount()
				: 1;

		// reading points
		record.setPoints(PointReader.readPoints(count, DataReader));

		// Only kind 1 has a trailing version value; for any other kind the record ends after the
		// points.
		if (record.getKind() == 1)
		{
			record.setVersion(ReadVersionList.readVersion(DataReader));
		}


		operation[0] = record;
		return true;


	}
}
