/*
 * Turns RasterDataSettings into a RasterDataInfo with the same pixel format, line size, data
 * offset and byte order.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.raw.RasterDataSettings;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageBase;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.raw.RasterDataInfo;

class RasterDataConverter
{
	public static RasterDataInfo convertRasterInfo(RasterDataSettings block)
	{
		if (block == null)
		{
			// A null input gives a null result instead of an empty info object.
			return null;
		}
		RasterDataInfo result = new RasterDataInfo(block.getPixelDataFormat(), block.getLineSize(), block.getDataOffset());
		result.setBigEndian(block.isBigEndian());
		// The owner is always null here. Typing the null as ImageBase fixes which setOwner
		// signature is called.
		result.setOwner((ImageBase)null);
		return result;
	}
}
