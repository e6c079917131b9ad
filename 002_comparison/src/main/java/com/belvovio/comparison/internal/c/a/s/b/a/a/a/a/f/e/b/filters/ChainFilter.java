/*
 * Reads a list of rectangles into a ShortMaskRecord built from the incoming operation. The
 * record's short value gives the rectangle count. Its flag picks the encoding: either four bytes
 * per rectangle, each passed through BitOps.extractBits with 6, or four shorts per rectangle. The
 * filled array is stored on the record, which then replaces dest[0].
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.filters;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.ShortMaskRecord;
import com.belvovio.comparison.internal.shaded.engine.core.runtime.fileformats.vector.metafile.windows.emf.emfplus.readers.RecordReader;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.c.a.s.b.b.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.ArrayHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.d.InputOutputStream;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

public class ChainFilter extends RecordReader {
	@Override
	public boolean readRecord(Operation[] dest, InputOutputStream source) {
		ShortMaskRecord target = new ShortMaskRecord(dest[0]);
		StreamReader reader = new StreamReader(source);

		// The array length comes from the wrapped record's short value, so a count of zero reads
		// no bytes and stores an empty list.
		TiffWriteContext[] resultArray = (TiffWriteContext[]) ArrayHelper.requireArray(ArrayHelper.newArray(BitOps.arrayClassOf(TiffWriteContext.class), target.getShortValue()));
		if(target.isFlagSet()) {
			for(int i = 0; i < resultArray.length; i++) {
				// Compact form: each edge is one byte, read in left, top, right, bottom order, so
				// three rectangles consume 12 bytes.
				resultArray[i].setLeft(BitOps.extractBits(reader.readByte(), 6));
				resultArray[i].setTop(BitOps.extractBits(reader.readByte(), 6));
				resultArray[i].setRight(BitOps.extractBits(reader.readByte(), 6));
				resultArray[i].setBottom(BitOps.extractBits(reader.readByte(), 6));
			}
		}
		else {
			for(int i = 0; i < resultArray.length; i++) {
				// Wide form: each edge is a short, in the same order as the compact form.
				resultArray[i].setLeft(reader.readShort());
				resultArray[i].setTop(reader.readShort());
				resultArray[i].setRight(reader.readShort());
				resultArray[i].setBottom(reader.readShort());
			}
		}

		target.setItems(resultArray);

		dest[0] = target;
		return true;
	}
}
