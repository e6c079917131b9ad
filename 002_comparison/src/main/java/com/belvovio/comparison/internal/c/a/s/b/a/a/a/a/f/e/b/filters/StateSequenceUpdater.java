/*
 * Decodes a StyleRecord from a fixed sequence: four masked flag values, three single values, two
 * more masked flag values, a version value stored as the brush, and a font when the record reports
 * that it is enabled. The record then replaces operation[0] and true is returned.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.StyleRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.FontReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers.ReadVersionList;
import com.belvovio.comparison.internal.c.a.s.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.d.DataReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class StateSequenceUpdater extends RecordReader {
	@Override
	public boolean readRecord(Operation[] operation, InputOutputStream data) {
		Operation source = operation[0];
		StyleRecord record = new StyleRecord(source);

		DataReader DataReader = new DataReader(data);

		// Each readFlags call consumes a new value from the stream, and BitOps.getBits applies the
		// same 0x06 argument to every one. Only the order of these setters decides which value
		// lands in which field.
		record.setFillColor(BitOps.getBits(DataReader.readFlags(), 0x06));
		record.setLineColor(BitOps.getBits(DataReader.readFlags(), 0x06));
		record.setLineWidth(BitOps.getBits(DataReader.readFlags(), 0x06));

		record.setOpacity(BitOps.getBits(DataReader.readFlags(), 0x06));
		record.setScaleX(DataReader.readSingle());
		record.setScaleY(DataReader.readSingle());
		record.setSkew(DataReader.readSingle());

		record.setAlpha(BitOps.getBits(DataReader.readFlags(), 0x06));
		record.setBlend(BitOps.getBits(DataReader.readFlags(), 0x06));
		record.setBrush(ReadVersionList.readVersion(DataReader));

		// isEnabled is checked after all the other fields are read, so the font, when present, is
		// the last item of the record.
		if (record.isEnabled()) {
			record.setFont(FontReader.readFont(DataReader));
		}


		operation[0] = record;
		return true;
	}
}
