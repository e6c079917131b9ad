/*
 * Reads a float, a count, a stride and an offset into a DimensionRecord built from operation[0],
 * followed by count points. Only two point encodings are possible here: integer points when
 * isPointInts holds, otherwise PointReader. The record replaces the source in slot 0 and true is
 * returned.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.DimensionRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.PointIntArrayReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.PointReader;
import com.belvovio.comparison.internal.c.a.s.b.c.ArrayHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.d.DataReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class TernaryStateUpdater extends RecordReader {
	@Override
	public boolean readRecord( Operation[] operation, InputOutputStream data) {
		Operation source = operation[0];
		DimensionRecord record = new DimensionRecord(source);

		DataReader DataReader = new DataReader(data);

		// These four reads must keep this order. The count, second in the stream, sizes the point
		// read below, so a count of 2 consumes two points.
		record.setFloatValue(DataReader.readFloat());
		record.setCount(DataReader.readIndex());
		record.setStride( DataReader.readIndex());
		record.setOffset(DataReader.readIndex());

		// Unlike its siblings, this reader has no float-point branch, so isPointFs is never
		// consulted.
		if (record.isPointInts())
		{
			record.setPoints(ArrayHelper.wrap(PointIntArrayReader.readPointInts(record.getCount(), DataReader)));
		}
		else
		{
			record.setPoints(ArrayHelper.wrap(PointReader.readPoints(record.getCount(), DataReader)));
		}


		operation[0] = record;
		return true;


	}
}
