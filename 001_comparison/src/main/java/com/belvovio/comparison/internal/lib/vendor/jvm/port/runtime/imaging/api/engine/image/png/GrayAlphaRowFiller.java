/*
 * Turns each decoded row of gray-plus-alpha PNG samples into packed ARGB ints for RasterFiller.
 */
package com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png;

import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png.decoder.ImageLine;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png.decoder.PngReader;

import java.awt.image.BufferedImage;

class GrayAlphaRowFiller extends RasterFiller
{
	GrayAlphaRowFiller(PngReader source, BufferedImage target)
	{
		super(source, target);
	}

	@Override
	protected void fillRow(ImageLine row, int[] toFill)
	{
		for (int i = 0; i < toFill.length; i++)
		{
			// Samples are interleaved, so pixel i starts at i times the channel count; with 2
			// channels, gray 200 and alpha 128 give 0x80C8C8C8.
			int pixelAddress = i * source.imageInfo.channels;
			int colorSample = row.scanline[pixelAddress];
			toFill[i] = row.scanline[pixelAddress + 1] << 24 | colorSample << 16 | colorSample << 8 | colorSample;
		}
	}
}
