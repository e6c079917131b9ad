/*
 * Builds the three component descriptors for a TIFF YCbCr image from the YCbCrSubsampling tag. The
 * tag's two values become the horizontal and vertical factors of the first component, and the
 * other two components keep factors of 1.
 */
package com.belvovio.comparison.internal.c.a.s.c.tiffsubsampling;

import com.belvovio.comparison.internal.c.a.s.c.codec.SubsamplingComponent;
import com.belvovio.comparison.internal.c.a.s.c.exceptions.DataFormatException;

public class YCbCrSubsamplingTable {
	public static SubsamplingComponent[] createSubsampling(int[] YCbCrSubsampling) {
		// Any tag with other than two values is rejected with DataFormatException.
		if (YCbCrSubsampling.length != 2) {
			throw new DataFormatException("Invalid value of TIFF Tag YCbCrSubsampling.");
		}
		// The values are narrowed to byte. For example, a tag of {2, 1} gives the first component
		// factors 2 and 1.
		byte h1 = (byte)YCbCrSubsampling[0];
		byte v1 = (byte)YCbCrSubsampling[1];

		byte h2 = 1;
		byte v2 = 1;
		byte h3 = 1;
		byte v3 = 1;

		SubsamplingComponent[] subsampling = new SubsamplingComponent[3];
		byte Y = 1;
		// The components get ids 1, 2 and 3, with fifth arguments 0, 1 and 2 in the same order.
		subsampling[0] = new SubsamplingComponent(Y, h1, v1, (byte) 0, (byte) 0, (byte) 0);
		byte Cb = 2;
		subsampling[1] = new SubsamplingComponent(Cb, h2, v2, (byte) 0, (byte) 1, (byte) 0);
		byte Cr = 3;
		subsampling[2] = new SubsamplingComponent(Cr, h3, v3, (byte) 0, (byte) 2, (byte) 0);
		return subsampling;
	}
}
