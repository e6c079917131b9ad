/*
 * Unpacks each int pixel into red, green and blue bytes, dropping bits 24 to 31, with no lookup
 * table.
 */
package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class IntRgbConverter implements PixelConverter {
	@Override
	public byte[] toBytes(BufferedImage image) {
		DataBufferInt buffer = (DataBufferInt) image.getRaster().getDataBuffer();

		int[] data = buffer.getData();
		byte[] result = new byte[data.length * 3];
		for (int i = 0; i < data.length; i++) {
			int pixel = data[i];

			byte r = (byte) ((pixel >> 16) & 0xFF);
			byte g = (byte) ((pixel >> 8) & 0xFF);
			byte b = (byte) ((pixel >> 0) & 0xFF);

			// Pixel i lands at bytes 3i to 3i+2; for example, 0x00ABCDEF at i=2 writes AB, CD and
			// EF into bytes 6 to 8.
			int position = i * 3;
			result[position] = r;
			result[position + 1] = g;
			result[position + 2] = b;
		}
		return result;
	}
}
