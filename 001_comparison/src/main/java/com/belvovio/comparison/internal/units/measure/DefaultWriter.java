/*
 * A binary writer that passes its input source and decoder to BufferWriter and adds nothing of its
 * own.
 */
package com.belvovio.comparison.internal.units.measure;

import com.belvovio.comparison.internal.c.a.cd.f.text.AsciiDecoder;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class DefaultWriter extends BufferWriter {
	public DefaultWriter(InputSource2 input, AsciiDecoder decoder) {
		super(input, decoder);
	}
}
