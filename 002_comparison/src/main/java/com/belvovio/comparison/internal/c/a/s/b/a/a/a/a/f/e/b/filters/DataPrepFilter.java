/*
 * Turns the incoming operation into a PairedIntRecord and fills it with two ints read in order
 * from the source. The new record replaces dest[0], and the method always reports success.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.PairedIntRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

public class DataPrepFilter extends RecordReader {
	@Override
	public boolean readRecord(Operation[] dest, InputOutputStream source) {
		PairedIntRecord target = new PairedIntRecord(dest[0]);
		StreamReader reader = new StreamReader(source);

		// First must be read before second because each read advances the shared stream.
		target.setFirst(reader.readInt());
		target.setSecond(reader.readInt());

		dest[0] = target;
		return true;
	}
}
