/*
 * Swaps the first and third byte of every 3-byte pixel in a byte-backed image, turning BGR order
 * into RGB.
 */
package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

class ByteBgrSwapConverter implements PixelConverter {
	@Override
	public byte[] toBytes(BufferedImage image) {
		DataBufferByte buffer = (DataBufferByte) image.getRaster().getDataBuffer();

		byte[] bytes = buffer.getData();
		byte[] result = new byte[bytes.length];
		// The loop steps by 3, so the buffer length must be a multiple of three or the last reads
		// run past the end.
		for (int i = 0; i < bytes.length; i += 3) {
			byte b = bytes[i];
			byte g = bytes[i + 1];
			byte r = bytes[i + 2];

			result[i] = r;
			result[i + 1] = g;
			result[i + 2] = b;
		}
		return result;
	}
}
