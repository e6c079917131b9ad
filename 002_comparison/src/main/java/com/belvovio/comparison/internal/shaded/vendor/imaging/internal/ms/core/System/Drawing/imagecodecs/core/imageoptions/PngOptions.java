/*
 * Holds the settings used when saving a raster image as PNG and checks that the chosen bit depth
 * suits the chosen color type. The setters store values without any check, so validate must run
 * after both the color type and the bit depth are set. It returns normally for an allowed pair and
 * throws otherwise. The defaults, color type 2 with bit depth 8, pass the check.
 */
package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.imageoptions;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Provides options for saving raster images as PNG.
 */
public class PngOptions extends ImageOptionsBase
{
	
	/**
	 * Gets or sets the color type.
	 */
	private int colorType = 2;
	public int getColorType() { return colorType; }
	public void setColorType(int value) { colorType = value; }

	
	/**
	 * Progressive (interlaced) mode.
	 */
	private boolean progressive;
	public boolean getProgressive() { return progressive; }
	public void setProgressive(boolean value) { progressive = value; }

	/**
	 * Filter type.
	 */
	private int filterType = 0;
	public int getFilterType() { return filterType; }

	/**
	 * The compression level. Default is 6.
	 */
	private int compressionLevel = 6;
	public int getCompressionLevel() { return compressionLevel; }

	/**
	 * Gets or sets the depth of the bit.
	 */
	private byte bitDepth = 8;
	public byte getBitDepth() { return bitDepth; }
	public void setBitDepth(byte value) { bitDepth = value; }

	/**
	 * Validates the settings.
	 */
	public void validate()
	{
		// Color types follow the messages below: 0 (grayscale) and 3 (palette) allow depths 1, 2,
		// 4 or 8, while 4 (grayscale with alpha), 2 (RGB) and 6 (RGBA) allow only 8.
		switch (getColorType())
		{
			case 0:
				// The byte bit depth is converted to int before each comparison. For example,
				// grayscale with depth 16 fails all four tests and throws.
				if (Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 1 && Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 2 && Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 4 && Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new FrameworkException("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
				}

				break;
			case 4:
				if (Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new FrameworkException("Bit depth of 8 bits are supported for grayscale images with alpha channel.");
				}

				break;
			case 3:
				if (Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 1 && Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 2 && Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 4 && Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new FrameworkException("Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
				}

				break;
			case 2:
				if (Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new FrameworkException("Bit depth of 8 bits are supported for RGB images.");
				}

				break;
			case 6:
				if (Operators.castToInt32(Byte.valueOf(bitDepth), 6) != 8)
				{
					throw new FrameworkException("Bit depth of 8 bits are supported for RGBA images.");
				}

				break;
			default:
				// Any other color type, such as 1 or 5, throws ArgumentOutOfRangeException instead
				// of FrameworkException, so callers that catch only the latter will not catch it.
				throw new ArgumentOutOfRangeException();
		}
	}

}
