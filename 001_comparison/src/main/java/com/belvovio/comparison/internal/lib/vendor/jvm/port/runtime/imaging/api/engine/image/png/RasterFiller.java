/*
 * Base for PNG row converters: fillImage reads each row from the reader, lets a subclass turn it
 * into ARGB ints, and stores the row in the target image.
 */
package com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png;

import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png.decoder.ImageLine;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png.decoder.PngReader;

import java.awt.image.BufferedImage;

abstract class RasterFiller
{
	protected PngReader source;
	protected BufferedImage target;

	RasterFiller(PngReader source, BufferedImage target)
	{
		this.source = source;
		this.target = target;
	}

	public void fillImage()
	{
		int width = source.imageInfo.columns;
		int height = source.imageInfo.rows;

		// One buffer is reused for every row, so fillRow must write every element or pixels from
		// the row above remain.
		int[] tempLine = new int[source.imageInfo.columns];
		for (int y = 0; y < height; y++)
		{
			ImageLine row = source.readRow(y);

			fillRow(row, tempLine);

			// Writes one row of width pixels at y; the scansize of 1 has no effect when only one
			// row is written.
			target.setRGB(0, y, width, 1, tempLine, 0, 1);
		}
	}

	protected abstract void fillRow(ImageLine row, int[] toFill);
}
