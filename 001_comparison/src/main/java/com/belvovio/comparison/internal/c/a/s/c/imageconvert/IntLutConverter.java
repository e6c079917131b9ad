/*
 * Converts int-packed RGB or ARGB pixels to three bytes each by unpacking the channels and sending
 * each pixel through LookupPixelWriter.
 */
package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import com.belvovio.comparison.internal.c.a.s.c.fN.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.gQ.PixelLayout;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class IntLutConverter implements PixelConverter {
	@Override
	public byte[] toBytes(BufferedImage image) {
		int width = image.getWidth();
		int height = image.getHeight();

		DataBufferInt buffer = (DataBufferInt) image.getRaster().getDataBuffer();

		int[] data = buffer.getData();
		byte[] result = new byte[data.length * 3];

		Rectangle2 rect = new Rectangle2(0, 0, width, height);
		PixelLayout srcLayout = PixelLayout.bgr24();
		PixelLayout dstLayout = PixelLayout.rgb24();

		LookupPixelWriter writer = new LookupPixelWriter();
		// The writer is initialized once before the loop, and the pixels then go to convertPixel
		// one by one rather than through a rectangle convert.
		writer.initialize(width, height, srcLayout.getBytesPerPixel() * width, null, srcLayout, rect, null, dstLayout,
				dstLayout.getBytesPerPixel() * width, 0, null, null, 0, null);

		for (int i = 0; i < data.length; i++) {
			int pixel = data[i];

			// Any alpha in bits 24 to 31 is discarded; for example, 0xFF102030 gives r 0x10, g
			// 0x20 and b 0x30.
			byte r = (byte) ((pixel >> 16) & 0xFF);
			byte g = (byte) ((pixel >> 8) & 0xFF);
			byte b = (byte) (pixel & 0xFF);

			writer.convertPixel(r, g, b, result, i * 3);
		}

		return result;
	}
}
