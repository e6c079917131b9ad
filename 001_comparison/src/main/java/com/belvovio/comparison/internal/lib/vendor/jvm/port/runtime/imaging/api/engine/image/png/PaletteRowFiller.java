/*
 * Converts indexed PNG rows to ARGB by looking each sample up in the PLTE chunk and taking alpha
 * from the tRNS chunk when one is present.
 */
package com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png;

import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png.decoder.ImageLine;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png.decoder.PngReader;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png.decoder.chunks.PaletteChunk;

import java.awt.image.BufferedImage;

class PaletteRowFiller extends RasterFiller
{

	private boolean hasTrns;
	private int[] alphaValues;

	PaletteRowFiller(PngReader source, BufferedImage target)
	{
		super(source, target);
		hasTrns = source.getChunks().getTransparencyChunk() != null;
		if (hasTrns)
		{
			alphaValues = source.getChunks().getTransparencyChunk().getPaletteAlpha();
		}
	}

	@Override
	protected void fillRow(ImageLine row, int[] toFill)
	{
		// Rows are unpacked first so that each index can be read by x directly.
		if (!row.unpacked)
		{
			row = row.unpack();
		}

		boolean readAsByteSample = row.sampleType == ImageLine.SampleType.BYTE;
		PaletteChunk palette = source.getChunks().getPaletteChunk();
		int[] colorBuffer = new int[3];

		for (int x = 0; x < toFill.length; x++)
		{
			// Byte rows are masked to undo Java's sign, so byte 0xFF reads as index 255.
			int sample = readAsByteSample ? ((int)row.scanlineBytes[x] & 0xFF) : row.scanline[x];
			if (sample >= palette.getEntryCount())
			{
				// Indexes past the palette end become black; the reset also keeps the previous
				// pixel's color from lingering in the reused buffer.
				colorBuffer[2] = colorBuffer[1] = colorBuffer[0] = 0;
			}
			else
			{
				palette.getEntryRgb(sample, colorBuffer);
			}

			toFill[x] = colorBuffer[0] << 16 | colorBuffer[1] << 8 | colorBuffer[2];
			if (hasTrns)
			{
				// tRNS may list fewer alphas than palette entries and later indexes stay opaque,
				// so with two alpha values index 5 gets 255.
				int a = sample < alphaValues.length ? alphaValues[sample] : 255;
				toFill[x] |= a << 24;
			}
			else
			{
				toFill[x] |= 255 << 24;
			}
		}
	}
}
