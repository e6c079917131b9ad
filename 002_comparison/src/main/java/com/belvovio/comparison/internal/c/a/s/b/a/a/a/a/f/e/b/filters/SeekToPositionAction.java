/*
 * Moves the stream position by the height of the operation in slot 0, passing an origin argument
 * of 1 to seek. No record is built and operation[0] is left unchanged, yet true is still returned.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;

public final class SeekToPositionAction extends RecordReader {
	@Override
	public boolean readRecord(Operation[] operation, InputOutputStream data) {
		data.seek(operation[0].getHeight(), 1);
		return true;
	}
}
