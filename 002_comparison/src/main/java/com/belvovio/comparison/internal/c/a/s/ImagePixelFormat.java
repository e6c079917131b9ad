/*
 * Defines pixel-format constants as a registered constant enum. The static block registers each
 * name with an integer value equal to its bits per pixel.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
  Constants describing the color format of the pixels, or colors, associated with a bitmap.
 
  Tip
  A color format describes the number of bits and the format used to store one pixel.
 
*/
public final class ImagePixelFormat extends ConstantEnumBase {
	static {
		ConstantEnumBase.register(new ConstantEnumBase.Definition(ImagePixelFormat.class, Integer.class) {
			{
				// The pixel is a 1-bit indexed color value.
				addConstant("Format1bppIndexed", 1L);
				// Pixels are indexed color values, each pixel is 4 bits in length.
				addConstant("Format4bppIndexed", 4L);
				// The pixel is an 8-bit indexed color value.
				addConstant("Format8bppIndexed", 8L);
				// The pixel is a 24-bit RGB value.
				addConstant("Format24bppRgb", 24L);
				// The pixel is a 32-bit RGB value.
				addConstant("Format32bppArgb", 32L);
			}
		});
	}

	/**
	 * The private constructor means the type is used only through its registered constants and is
	 * not instantiated outside this class.
	 */
	private ImagePixelFormat() {}

}
