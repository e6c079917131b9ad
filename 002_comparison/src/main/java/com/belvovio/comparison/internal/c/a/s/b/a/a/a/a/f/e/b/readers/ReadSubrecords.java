/*
 * Reads the optional arrays that follow a draw record, using its rop value as a float count and
 * its dstWidth value as the number of pairs read through PairReader.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers.StreamArrays;
import com.belvovio.comparison.internal.emf.model.EmfDrawRecord;
import com.belvovio.comparison.internal.emf.model.EmfFloatArrayRecord;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.model.EmfPairEntry;
import com.belvovio.comparison.internal.c.a.s.b.c.d.StreamReader;

class ReadSubrecords {
	public ReadSubrecords(EmfDrawRecord header) {
		this.header = header;
	}
	
	public final EmfFloatArrayRecord readSubrecords(StreamReader reader) {
		EmfFloatArrayRecord result = new EmfFloatArrayRecord();
		// A count of zero or below skips the array, which leaves it unset on the result.
		if(this.header.getRop() > 0) {
			result.setValues(StreamArrays.readFloats(this.header.getRop(), reader));
		}

		if(this.header.getDstWidth() > 0) {
			// Pairs are read in order after the floats; a dstWidth of 2 makes two PairReader
			// calls.
			EmfPairEntry[] entries = new EmfPairEntry[this.header.getDstWidth()];
			for(int i = 0; i < entries.length; i++) {
				entries[i] = PairReader.readPair(reader);
			}
			result.setEntries(entries);
		}
		return result;
	}

	// Fields.
	private final EmfDrawRecord header;
}
