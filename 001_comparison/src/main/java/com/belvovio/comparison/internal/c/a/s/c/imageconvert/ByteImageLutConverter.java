/*
 * Converts a 4-byte ABGR image buffer into 3-byte RGB output by running the whole image through
 * ByteRowLutConverter, which drops the alpha byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import com.belvovio.comparison.internal.c.a.s.c.fN.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.gQ.PixelLayout;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class ByteImageLutConverter implements PixelConverter {
	@Override
	public byte[] toBytes(BufferedImage image) {
		int width = image.getWidth();
		int height = image.getHeight();

		DataBufferByte buffer = (DataBufferByte) image.getRaster().getDataBuffer();

		byte[] data = buffer.getData();
		// The output holds three bytes per pixel, so a 10x4 image yields 120 bytes, while the
		// source holds four bytes per pixel.
		byte[] result = new byte[width * height * 3];

		Rectangle2 rect = new Rectangle2(0, 0, width, height);
		PixelLayout srcLayout = PixelLayout.abgr32();
		PixelLayout dstLayout = PixelLayout.rgb24();

		ByteRowLutConverter converter = new ByteRowLutConverter();
		// Strides are computed from the width, so source rows must be packed without padding.
		converter.initialize(width, height, srcLayout.getBytesPerPixel() * width, null, srcLayout, rect, null, dstLayout,
				dstLayout.getBytesPerPixel() * width, 0, null, null, 0, null);

		converter.convert(rect, data, 0, result, 0);
		return result;
	}
}
