/*
 * RowLutWriter subclass that does the per-row work for 4-byte pixels stored alpha first, then
 * blue, green and red.
 */
package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import com.belvovio.comparison.internal.c.a.s.c.pixelconversion.RowLutWriter;

class ByteRowLutConverter extends RowLutWriter {
	// Converts 4-byte source pixels row by row into 3-byte destination pixels through the lookup table.
	@Override
	protected void convertRows(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dst,
			int dstOffset, int dstStride) {
		for (int j = 0; j < height; j++) {
			// The row start uses the inherited stride field rather than the srcStride argument,
			// while destination rows use dstStride.
			int lineOffset = srcOffset + stride * j;

			int dstPosition = (j * dstStride) + dstOffset;
			int position = lineOffset;
			for (int i = 0; i < width; i++) {
				byte a = src[position++];
				byte b = src[position++];
				byte g = src[position++];
				byte r = src[position++];

				// Each output byte sums one table entry per channel, taken from 256-entry blocks
				// by the channel's unsigned value (here at 0, 0x100 and 0x200), then shifts right
				// by 16.
				dst[dstPosition++] = (byte) ((lookupTable[(0x000000FF & r) + 0] + lookupTable[(0x000000FF & g) + 0x100]
						+ lookupTable[(0x000000FF & b) + 0x200]) >> 0x10);

				dst[dstPosition++] = (byte) ((lookupTable[(0x000000FF & r) + 0x300] + lookupTable[(0x000000FF & g) + 0x400]
						+ lookupTable[(0x000000FF & b) + 0x500]) >> 0x10);

				dst[dstPosition++] = (byte) ((lookupTable[(0x000000FF & r) + 0x600] + lookupTable[(0x000000FF & g) + 0x700]
						+ lookupTable[(0x000000FF & b) + 0x800]) >> 0x10);
			}
		}
	}
}
