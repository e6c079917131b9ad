/*
 * Parses a GIF image descriptor into a GifFrameBlock without decoding any pixels. load reads the
 * ten-byte descriptor, an optional local color table and the LZW minimum code size, and records
 * where the compressed data begins. It then skips over the data sub-blocks so the stream ends up
 * after the frame. A GifFrameBlockDataReader gets the stream container and that start position,
 * plus the interlace flag, palette, size and code size, so the pixels can be decoded later from
 * the same stream, which the frame block also keeps.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifFrameBlockDataReader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Represents frame loader descriptor.
 */
public class GifFrameLoaderDescriptor extends GifBlockLoaderDescriptor {
	/**
	 * Checks if current stream contains frame block.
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

		// readByte returns an int, so a value past the end of the stream (negative, as the loop
		// below treats it) simply compares unequal to 0x2C and yields false.
		return streamContainer.readByte() == 0x2C;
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
		byte[] buffer = GifHelper.loadBytes(streamContainer, 10);

		if (Operators.castToInt32(buffer[0], 6) != 0x2C) {
			throw new GifImageException("Extension label is unexpected for image descriptor block.");
		}

		// Offsets 1 to 8 are four two-byte fields: left, top, width and height of the frame.
		int left = BitConverter.toUInt16(buffer, 1);
		int top = BitConverter.toUInt16(buffer, 3);
		int width = BitConverter.toUInt16(buffer, 5);
		int height = BitConverter.toUInt16(buffer, 7);
		byte packedFields = buffer[9];
		IColorPalette palette = null;
		// Bit 0x80 of the packed fields marks a local color table, which follows the descriptor
		// directly and must be consumed before the code size byte.
		if ((Operators.castToInt32(packedFields, 6) & 0x80) != 0) {
			// The low three bits give the table size as 2 << n, so n = 0 gives 2 entries and n = 7
			// gives 256.
			int paletteEntriesCount = 2 << (Operators.castToInt32(packedFields, 6) & 0x07);
			palette = GifHelper.loadPalette(streamContainer, paletteEntriesCount);
		}

		byte lzwCodeSize = Operators.castToByte(streamContainer.readByte(), 9);
		long streamLength = streamContainer.getLength();
		// The position just after the code size byte is where the LZW sub-blocks begin; the reader
		// is handed this value so it can return here later.
		long dataStart = streamContainer.getPosition();
		long offset = dataStart;
		// Starting at a nonzero value makes the loop run at least once; a zero size byte read
		// later is the terminator that ends it.
		byte blockSize = 0x01;
		// Skip the image data sub-blocks, stopping early if the stream is truncated.
		while (Operators.castToInt32(blockSize, 6) != 0) {
			int value = streamContainer.readByte();
			if (value < 0) {
				break;
			}

			long newOffset = offset + 1L;
			blockSize = Operators.castToByte(value, 9);
			// The block end is clamped to the stream length. For example, with length 100, offset
			// 95 and a size byte of 10, newOffset is 96, endMarker is 100 and fixedBlockSize is 4.
			long endMarker = msMath.min(newOffset + Operators.castToInt64(blockSize, 6), streamLength);
			long fixedBlockSize = endMarker - newOffset;
			if (Operators.castToInt32(blockSize, 6) != fixedBlockSize) {
				// Only the bytes that still exist are skipped, and the loop stops because no
				// terminator can follow a truncated block.
				streamContainer.seek(fixedBlockSize, 1);
				break;
			} else {
				streamContainer.seek(Operators.castToInt64(blockSize, 6), 1);
				// offset now points just past this sub-block, so the next clamp is measured from
				// there.
				offset = newOffset + Operators.castToInt64(blockSize, 6);
			}
		}

		GifFrameBlockDataReader reader = new GifFrameBlockDataReader(
				// stream, offset
				streamContainer, dataStart,
				// interlace
				(Operators.castToInt32(packedFields, 6) & 0x40) != 0,
				// palette
				new ColorPalette(GifFrameBlock.getColorPalette(palette, containerPalette).getArgb32Entries()),
				// width
				width,
				// height
				height,
				// lzwMinimumCodeSize
				Operators.castToInt32(lzwCodeSize, 6));

		// Bit 0x20 of the packed fields (the sort flag in the GIF image descriptor) and bit 0x40
		// (interlace) become the two flags. The local palette, null when absent, is stored as
		// read.
		GifFrameBlock frameBlock = new GifFrameBlock(reader, left, top, width, height, palette,
				(Operators.castToInt32(packedFields, 6) & 0x20) > 0,
				// interlace
				(Operators.castToInt32(packedFields, 6) & 0x40) > 0, lzwCodeSize);

		// The frame keeps the same stream container, because its reader decodes the compressed
		// data from it later, starting at dataStart.
		frameBlock.setDataStreamContainer(streamContainer);
		return frameBlock;
	}
}
