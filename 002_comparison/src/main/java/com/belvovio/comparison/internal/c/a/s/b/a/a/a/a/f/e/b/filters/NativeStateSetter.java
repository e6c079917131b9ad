/*
 * Reads two floats, in stream order, into the X and Y of a FloatPairRecord created from
 * operation[0]. It then puts that record back in slot 0 and returns true.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.FloatPairRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.DataReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class NativeStateSetter extends RecordReader {
	@Override
	public boolean readRecord(Operation[] operation, InputOutputStream data) {


		Operation source = operation[0];
		FloatPairRecord record = new FloatPairRecord(source);

		DataReader DataReader = new DataReader(data);

		// X comes first in the stream; swapping these two reads would exchange the coordinates.
		record.setX(DataReader.readFloat());
		record.setY(DataReader.readFloat());


		operation[0] = record;
		return true;


	}
}
