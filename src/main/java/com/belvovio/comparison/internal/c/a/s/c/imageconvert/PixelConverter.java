package com.belvovio.comparison.internal.c.a.s.c.imageconvert;

import java.awt.image.BufferedImage;

/**
 * Pixels conversion base.
 * 
 */
public interface PixelConverter {
	/**
	 * Converts pixels from image to byte array.
	 * 
	 * @param image
	 *            Image.
	 * @return Returns pixel byte array.
	 */
	byte[] toBytes(BufferedImage image);
}
