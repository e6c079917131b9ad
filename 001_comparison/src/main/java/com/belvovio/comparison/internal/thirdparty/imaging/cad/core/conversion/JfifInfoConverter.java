/*
 * Copies the density units, the version and the X and Y densities from JFIFData into a new
 * JfifInfo.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.jpeg.JfifInfo;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.jpeg.JFIFData;

class JfifInfoConverter
{
	public static JfifInfo convertJfif(JFIFData block)
	{
		// A null block yields null rather than an empty JfifInfo.
		if (block == null)
		{
			return null;
		}
		JfifInfo result = new JfifInfo();
		result.setDensityUnits(block.getDensityUnits());
		// The tag is always null here; it is never taken from the source block.
		result.setTag(null);
		result.setVersion(block.getVersion());
		result.setXDensity(block.getXDensity());
		result.setYDensity(block.getYDensity());
		return result;
	}
}
