/*
 * Recognizes and parses a GIF graphic control extension, which has introducer 0x21 and label 0xF9.
 * The block has a fixed length, so load reads all eight bytes at once and validates the
 * introducer, label, size byte and terminator. It takes the packed fields, delay and transparent
 * color index from fixed offsets into a GifGraphicsControlBlock, and reads no data sub-blocks.
 * Like the other descriptors, load expects the stream at the block's first byte.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifGraphicsControlBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Represents graphic control loader descriptor.
 */
public class GifGraphicsControlDescriptor extends GifBlockLoaderDescriptor {
	/**
	 * Checks if current stream contains graphic control block.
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

		// Returns false instead of throwing when fewer than two bytes remain.
		boolean result = false;
		final byte[] buffer = new byte[2];
		if (streamContainer.read(buffer) == buffer.length) {
			result = (Operators.castToInt32(buffer[0], 6) == 0x21) && (Operators.castToInt32(buffer[1], 6) == 0xF9);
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
		// Eight bytes: introducer, label, the size byte 4, the four data bytes at offsets 3 to 6,
		// and the zero terminator at offset 7.
		byte[] buffer = GifHelper.loadBytes(streamContainer, 8);
		if (Operators.castToInt32(buffer[0], 6) != Operators.castToInt32((byte) 0x21, 6)) {
			throw new GifImageException("Extension introducer is unexpected for graphics control block.");
		}

		if (Operators.castToInt32(buffer[1], 6) != Operators.castToInt32((byte) 0xF9, 6)) {
			throw new GifImageException("Extension label is unexpected for graphics control block.");
		}

		if (Operators.castToInt32(buffer[2], 6) != Operators.castToInt32((byte) 0x04, 6)) {
			throw new GifImageException("Extension block size is unexpected for graphics control block.");
		}

		// The terminator is part of the fixed read, so a nonzero byte here means the data does not
		// end after four bytes; the block is rejected rather than skipped.
		if (Operators.castToInt32(buffer[7], 6) != 0) {
			throw new GifImageException(
					"Extension block terminator value is unexpected for graphics control block.");
		}

		// Offset 3 is the packed byte, passed on whole; offsets 4 and 5 form the two-byte delay,
		// and offset 6 is the transparent color index.
		byte packedFields = buffer[3];
		int delayTime = BitConverter.toUInt16(buffer, 4);
		byte transparentColorIndex = buffer[6];
		return new GifGraphicsControlBlock(packedFields, delayTime, transparentColorIndex);
	}
}
