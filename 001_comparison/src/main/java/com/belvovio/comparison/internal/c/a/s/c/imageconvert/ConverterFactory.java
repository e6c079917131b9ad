/*
 * Picks a PixelConverter by switching on the ColorType's numeric value and then on the image's AWT
 * type. A supported pair returns a new converter. An unsupported image type breaks out of the
 * switch to a null return, and a value outside 0 to 4 throws ArgumentOutOfRangeException.
 */
package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.c.cm.ColorType;
import com.belvovio.comparison.internal.c.a.s.c.hS.Platform;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

/**
 * Converters factory.
 * 
 */
public class ConverterFactory {
	/**
	 * Creates pixel converter.
	 * 
	 * @param image
	 *            Sample bitmap.
	 * @param colorType
	 *            Destination color type.
	 * @return Pixel converter, or null if none fits the image.
	 */
	public static PixelConverter create(BufferedImage image, ColorType colorType) {
		switch (colorType.getValue()) {
		// Value 0: byte grayscale images and byte-backed indexed images both use
		// ByteGrayConverter.
		case 0: {
			if (image.getType() == BufferedImage.TYPE_BYTE_GRAY) {
				return new ByteGrayConverter();
			} else if (image.getType() == BufferedImage.TYPE_BYTE_INDEXED
					&& image.getRaster().getDataBuffer().getDataType() == DataBuffer.TYPE_BYTE) {
				return new ByteGrayConverter();
			}
			break;
		}
		// Value 1: int RGB or ARGB, int BGR, 3-byte BGR and 4-byte ABGR images map to four
		// lookup-table converters.
		case 1: {
			if (image.getType() == BufferedImage.TYPE_INT_RGB || image.getType() == BufferedImage.TYPE_INT_ARGB) {
				return new IntLutConverter();
			} else if (image.getType() == BufferedImage.TYPE_INT_BGR) {
				return new IntBgrLutConverter();
			} else if (image.getType() == BufferedImage.TYPE_3BYTE_BGR) {
				return new ByteBaseLutConverter();
			} else if (image.getType() == BufferedImage.TYPE_4BYTE_ABGR) {
				return new ByteImageLutConverter();
			}
			break;
		}
		// Values 2 and 3 depend on Platform availability rather than on the image type.
		case 2:
		case 3: {
			if (Platform.isAvailable()) {
				return new PlatformConverter();
			}
			break;
		}
		case 4: {
			// Value 4 reorders channels without a lookup table.
			if (image.getType() == BufferedImage.TYPE_3BYTE_BGR) {
				return new ByteBgrSwapConverter();
			} else if (image.getType() == BufferedImage.TYPE_INT_RGB) {
				return new IntRgbConverter();
			}
			break;
		}
		default: {
			throw new ArgumentOutOfRangeException("dstColorType");
		}
		}
		return null;
	}
}
