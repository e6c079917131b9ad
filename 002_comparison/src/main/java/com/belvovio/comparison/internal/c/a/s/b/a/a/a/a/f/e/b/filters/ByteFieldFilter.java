/*
 * Wraps the operation already in the destination slot in a ByteFieldRecord without reading
 * anything from the stream, and always reports success.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ByteFieldRecord;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public class ByteFieldFilter extends RecordReader {
	@Override
	public boolean readRecord(Operation[] dest, InputOutputStream source) {
		// No bytes are read here, so the source position is the same when the next reader starts.
		dest[0] = new ByteFieldRecord(dest[0]);
		return true;
	}
}
