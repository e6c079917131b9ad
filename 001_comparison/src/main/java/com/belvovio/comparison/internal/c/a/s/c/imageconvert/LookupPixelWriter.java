/*
 * Adds a single-pixel entry point to LutColorWriter that maps one r, g, b triple to three output
 * bytes using the inherited lookup table.
 */
package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import com.belvovio.comparison.internal.c.a.s.c.pixelconversion.LutColorWriter;

class LookupPixelWriter extends LutColorWriter {
	public void convertPixel(byte r, byte g, byte b, byte[] dst, int offset) {
		// Output channel k sums entries from 256-entry blocks 3k, 3k+1 and 3k+2, then shifts right
		// by 16.
		dst[offset] = (byte) ((lookupTable[(0x000000FF & r) + 0] + lookupTable[(0x000000FF & g) + 0x100]
				+ lookupTable[(0x000000FF & b) + 0x200]) >> 0x10);

		dst[offset + 1] = (byte) ((lookupTable[(0x000000FF & r) + 0x300] + lookupTable[(0x000000FF & g) + 0x400]
				+ lookupTable[(0x000000FF & b) + 0x500]) >> 0x10);

		dst[offset + 2] = (byte) ((lookupTable[(0x000000FF & r) + 0x600] + lookupTable[(0x000000FF & g) + 0x700]
				+ lookupTable[(0x000000FF & b) + 0x800]) >> 0x10);
	}
}
