/*
 * Converts a 3-byte BGR image buffer to RGB bytes by running the whole image rectangle through a
 * LutColorWriter set up from bgr24 to rgb24.
 */
package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import com.belvovio.comparison.internal.c.a.s.c.fN.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.gQ.PixelLayout;
import com.belvovio.comparison.internal.c.a.s.c.pixelconversion.LutColorWriter;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

class ByteBaseLutConverter implements PixelConverter {
	@Override
	public byte[] toBytes(BufferedImage image) {
		int width = image.getWidth();
		int height = image.getHeight();

		DataBufferByte buffer = (DataBufferByte) image.getRaster().getDataBuffer();

		byte[] data = buffer.getData();
		// The output is sized to the source buffer, so it has as many bytes as the input.
		byte[] result = new byte[data.length];

		Rectangle2 rect = new Rectangle2(0, 0, width, height);
		PixelLayout srcLayout = PixelLayout.bgr24();
		PixelLayout dstLayout = PixelLayout.rgb24();

		LutColorWriter writer = new LutColorWriter();
		// Both strides are bytes per pixel times width, so the conversion treats rows as tightly
		// packed, with no padding between them.
		writer.initialize(width, height, srcLayout.getBytesPerPixel() * width, null, srcLayout, rect, null, dstLayout,
				dstLayout.getBytesPerPixel() * width, 0, null, null, 0, null);

		writer.convert(rect, data, 0, result, 0);
		return result;
	}
}
