/*
 * Wraps the incoming operation in a MaskedShortRecord and stores it back into dest[0], always
 * reporting success.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.MaskedShortRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

public class MaskedShortFilter extends RecordReader {
	@Override
	public boolean readRecord(Operation[] dest, InputOutputStream source) {
		MaskedShortRecord target = new MaskedShortRecord(dest[0]);
		// No value is read through this reader, so the stream position after the call is the same
		// as before it.
		StreamReader reader = new StreamReader(source);

		dest[0] = target;
		return true;
	}
}
