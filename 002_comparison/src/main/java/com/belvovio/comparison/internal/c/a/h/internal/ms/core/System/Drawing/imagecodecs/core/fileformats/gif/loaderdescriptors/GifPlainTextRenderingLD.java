/*
 * Recognizes and parses a GIF plain text extension, which has introducer 0x21 and label 0x01. load
 * reads GifPlainTextRenderingBlock.BLOCK_SIZE bytes, the three marker bytes plus the twelve-byte
 * header, and checks the markers. It decodes the text grid geometry, cell size and two color
 * indexes from fixed offsets, then reads the text itself as data sub-blocks through GifHelper.
 * GifPlainTextRenderingBlock.save writes the same layout back out, so the offsets here and there
 * must stay in step.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifPlainTextRenderingBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Represents plain text renderer extension loader decoder.
 */
public class GifPlainTextRenderingLD extends GifBlockLoaderDescriptor {
	/**
	 * Checks if current stream contains plain text block.
	 * 
	 * @param streamContainer
	 *            The stream container.
	 * @return True if block can be read by this loader descriptor. False anyway.
	 */
	@Override
	public boolean canLoad(StreamContainer streamContainer) {
		if (streamContainer == null) {
			throw new ArgumentNullException("streamContainer");
		}

		// A short read leaves result false, so a stream that is ending is not mistaken for a plain
		// text block.
		boolean result = false;
		final byte[] buffer = new byte[2];
		if (streamContainer.read(buffer) == buffer.length) {
			result = (Operators.castToInt32(buffer[0], 6) == Operators.castToInt32((byte) 0x21, 6))
					&& (Operators.castToInt32(buffer[1], 6) == Operators.castToInt32((byte) 0x01, 6));
		}

		return result;
	}

	/**
	 * Loads a block from current stream.
	 * 
	 * @param streamContainer
	 *            The stream container.
	 * @param containerPalette
	 *            Current stream container palette.
	 * @return The gif block.
	 */
	@Override
	public IGifBlock load(StreamContainer streamContainer, IColorPalette containerPalette) {
		// BLOCK_SIZE is 12 + 3 = 15: introducer, label and size byte, followed by the twelve
		// header bytes that the size byte announces.
		byte[] buffer = GifHelper.loadBytes(streamContainer, Operators.castToInt32(GifPlainTextRenderingBlock.BLOCK_SIZE, 6));
		if (Operators.castToInt32(buffer[0], 6) != Operators.castToInt32((byte) 0x21, 6)) {
			throw new GifImageException("Extension introducer is unexpected for plain text extension block.");
		}

		if (Operators.castToInt32(buffer[1], 6) != Operators.castToInt32((byte) 0x01, 6)) {
			throw new GifImageException("Extension label is unexpected for plain text extension block.");
		}

		// The size byte must be 0x0C, the twelve header bytes counted in BLOCK_SIZE; any other
		// value would misalign the fixed offsets below.
		if (Operators.castToInt32(buffer[2], 6) != Operators.castToInt32((byte) 0x0C, 6)) {
			throw new GifImageException("Extension block size is unexpected for plain text extension block.");
		}

		// Offsets 3 to 10 are four two-byte values: grid left, top, width and height.
		int textGridLeft = BitConverter.toUInt16(buffer, 3);
		int textGridTop = BitConverter.toUInt16(buffer, 5);
		int textGridWidth = BitConverter.toUInt16(buffer, 7);
		int textGridHeight = BitConverter.toUInt16(buffer, 9);
		// Offsets 11 to 14 are single bytes: cell width, cell height, foreground color index and
		// background color index.
		byte characterCellWidth = buffer[11];
		byte characterCellHeight = buffer[12];
		byte textForegroundColorIndex = buffer[13];
		byte textBackgroundColorIndex = buffer[14];
		// The text follows the header as sub-blocks up to their terminator, and is kept as raw
		// bytes rather than decoded.
		byte[] textData = GifHelper.readPackagedData(streamContainer);

		return new GifPlainTextRenderingBlock(textGridLeft, textGridTop, textGridWidth, textGridHeight,
				characterCellWidth, characterCellHeight, textForegroundColorIndex, textBackgroundColorIndex, textData);
	}
}
