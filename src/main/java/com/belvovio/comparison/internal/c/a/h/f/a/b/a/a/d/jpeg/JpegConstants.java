/*
 * Holds shared JPEG format names, band index maps and a lazily obtained color space.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.jpeg;

import java.awt.color.ColorSpace;

public class JpegConstants
{
	/** Format names, in upper and lower case. */
	public static final String[] FORMAT_NAMES = new String[] { "JPEG", "jpeg", "JPG", "jpg" };
	/**
	 * Entry n maps n+1 bands in their own order, so entry 2 is the identity for three bands.
	 */
	public static final int[][] CHANNEL_MAPS = new int[][] {
		{0},
		{0, 1},
		{0, 1, 2},
		{0, 1, 2, 3}
	};
	/**
	 * Swaps the first and third of three bands, for example RGB into BGR order.
	 */
	public static final int[] REVERSE_BAND_ORDER = new int[] {2, 1, 0};
	public static class ColorSpaces
	{
		public static final ColorSpace SRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);
		
		private static ColorSpace pycc = null;
		private static boolean pyccLoaded = false;
		public static ColorSpace getPyccColorSpace()
		{
			// The lookup runs once; if the platform rejects CS_PYCC, null is kept and returned
			// from then on, so callers must handle null.
			if (!pyccLoaded)
			{
				try
				{
					pycc = ColorSpace.getInstance(ColorSpace.CS_PYCC);
				}
				catch (IllegalArgumentException e)
				{
				}
				finally
				{
					pyccLoaded = true;
				}
			}
			return pycc;
		}
	}
}
