package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

/**
 * Integer constants registered when the class loads. DontCare and Undefined share the value 0, and
 * each format value combines property bits such as Alpha, Gdi and Canonical.
 */
public final class PixelFormat {
	static {
		com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.Enum.SimpleEnum(PixelFormat.class, Integer.class) {
		{
			addConstant("Alpha", 262144L);
			addConstant("Canonical", 2097152L);
			addConstant("DontCare", 0L);
			addConstant("Extended", 1048576L);
			addConstant("Format16bppArgb1555", 397319L);
			addConstant("Format16bppGrayScale", 1052676L);
			addConstant("Format16bppRgb555", 135173L);
			addConstant("Format16bppRgb565", 135174L);
			addConstant("Format1bppIndexed", 196865L);
			addConstant("Format24bppRgb", 137224L);
			addConstant("Format32bppArgb", 2498570L);
			addConstant("Format32bppPArgb", 925707L);
			addConstant("Format32bppRgb", 139273L);
			addConstant("Format48bppRgb", 1060876L);
			addConstant("Format4bppIndexed", 197634L);
			addConstant("Format64bppArgb", 3424269L);
			addConstant("Format64bppPArgb", 1851406L);
			addConstant("Format8bppIndexed", 198659L);
			addConstant("Gdi", 131072L);
			addConstant("Indexed", 65536L);
			addConstant("Max", 15L);
            addConstant("PAlpha", 524288L);
            addConstant("Undefined", 0L);
		}});
	}

	/**
	 * Tests whether the container format shares any flag bits with the contained format.
	 *
	 * @param container the format to test
	 * @param contained the flags to look for
	 * @return true, if any of the bits are set
	 */
	public static boolean containsFormat(int container, int contained) {
		// For example, Format32bppArgb (2498570) contains the Alpha bit 262144, so the result is
		// true. Passing 0 as contained always returns false.
		return (container & contained) != 0;
	}

	/**
	 * Gets the mask by pixel format.
	 *
	 * @param format the format
	 * @return the mask by pixel format
	 */
	public static int[] getMaskByPixelFormat(int format) {
		// Masks are ordered red, green, blue, then alpha when present. Indexed and grayscale
		// formats return one mask covering the whole index or level. Any unlisted value, including
		// 0, falls back to the four 32-bit masks. As an int, 0xFF000000 is negative.
		switch (format) {
			case 196865: // Format1bppIndexed
				return new int[]{1};
			case 197634: // Format4bppIndexed
				return new int[]{0xF};
			case 198659: // Format8bppIndexed
				return new int[]{0xFF};
			case 1052676: // Format16bppGrayScale
				return new int[]{0xFFFF};
			case 2498570: // Format32bppArgb
				return new int[]{0xFF0000, 0x00FF00, 0x0000FF, 0xFF000000};
			case 137224: // Format24bppRgb
				return new int[]{0xFF0000, 0x00FF00, 0x0000FF};
			case 135174: // Format16bppRgb565
				// In 565 the red mask holds the top 5 bits, green the middle 6 and blue the low 5.
				return new int[]{0xF800, 0x07E0, 0x001F};
			case 135173: // Format16bppRgb555
				return new int[]{0x7C00, 0x03E0, 0x001F};
			case 397319: // Format16bppArgb1555
				return new int[]{0x7C00, 0x03E0, 0x001F, 0x8000};
			case 139273: // Format32bppRgb
				return new int[]{0xFF0000, 0x00FF00, 0x0000FF};
            case 925707: // Format32bppPArgb
				return new int[]{0xFF0000, 0x00FF00, 0x0000FF, 0xFF000000};
			default:
				return new int[]{0xFF0000, 0x00FF00, 0x0000FF, 0xFF000000};
		}
	}
}
