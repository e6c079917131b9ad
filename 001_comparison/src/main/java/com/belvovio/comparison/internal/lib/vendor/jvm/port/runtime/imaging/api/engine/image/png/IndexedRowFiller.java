/*
 * Maps gray PNG samples through a gray lookup table chosen by bit depth, giving opaque ARGB gray,
 * or a transparent pixel where the sample equals the tRNS gray index.
 */
package com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png;

import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png.decoder.ImageLine;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.api.engine.image.png.decoder.PngReader;
import com.belvovio.comparison.internal.lib.vendor.jvm.port.runtime.imaging.util.arrays.GrayTables;

import java.awt.image.BufferedImage;

class IndexedRowFiller extends RasterFiller
{
	private byte[] palette;

	private boolean hasTransparency = false;
	private int transparentIndex = 0;
	private boolean isSixteenBit = false;

	IndexedRowFiller(PngReader source, BufferedImage target)
	{
		super(source, target);
		palette = GrayTables.forBitDepth(source.imageInfo.bitDepth);
		hasTransparency = source.getChunks().getTransparencyChunk() != null;
		if(hasTransparency)
			transparentIndex = source.getChunks().getTransparencyChunk().getGrayIndex();
		isSixteenBit = source.getChunks().getHeaderChunk().getBitDepth() == 16;
	}

	@Override
	protected void fillRow(ImageLine row, int[] toFill)
	{
		for (int x = 0; x < toFill.length; x++)
		{
			// Samples are read one per pixel at index x, so the row must hold a single channel.
			int sample = row.scanline[x];
			int paletteColor = palette[sample];
			// Table entries are signed bytes, so masking restores the 0 to 255 range; a stored -1
			// becomes 255.
			paletteColor = paletteColor & 255;

			// Only an exact match with the tRNS gray index is transparent; every other sample is
			// fully opaque with alpha 255.
			if(hasTransparency && sample == transparentIndex) {

				// For 16-bit images the gray value is expanded to RGB with Alpha = 0.
				if(isSixteenBit)
				{
					toFill[x] = paletteColor << 16 | paletteColor << 8 | paletteColor;
				} else {

					// For transparent image return Alpha = 0.
					toFill[x] = 0;
				}

			} else {
				toFill[x] = 255 << 24 | paletteColor << 16 | paletteColor << 8 | paletteColor;
			}

		}
	}
}
