/*
 * Converts an int-packed BGR image to 3-byte output by splitting each int into channels and
 * passing the pixels one at a time to LookupPixelWriter.
 */
package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import com.belvovio.comparison.internal.c.a.s.c.fN.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.gQ.PixelLayout;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

public class IntBgrLutConverter implements PixelConverter {
	@Override
	public byte[] toBytes(BufferedImage image) {
		int width = image.getWidth();
		int height = image.getHeight();

		DataBufferInt buffer = (DataBufferInt) image.getRaster().getDataBuffer();

		int[] data = buffer.getData();
		// Each int pixel becomes three bytes, so a 5x5 image gives 75 bytes.
		byte[] result = new byte[data.length * 3];

		Rectangle2 rect = new Rectangle2(0, 0, width, height);
		PixelLayout srcLayout = PixelLayout.bgr24();
		PixelLayout dstLayout = PixelLayout.rgb24();

		LookupPixelWriter writer = new LookupPixelWriter();
		writer.initialize(width, height, srcLayout.getBytesPerPixel() * width, null, srcLayout, rect, null, dstLayout,
				dstLayout.getBytesPerPixel() * width, 0, null, null, 0, null);

		for (int i = 0; i < data.length; i++) {
			int pixel = data[i];

			// Red comes from the low byte and blue from bits 16 to 23, the reverse of
			// IntLutConverter; for example, 0x00112233 gives r 0x33, g 0x22 and b 0x11.
			byte r = (byte) ((pixel >> 0) & 0xFF);
			byte g = (byte) ((pixel >> 8) & 0xFF);
			byte b = (byte) ((pixel >> 16) & 0xFF);

			writer.convertPixel(r, g, b, result, i * 3);
		}

		return result;
	}
}
