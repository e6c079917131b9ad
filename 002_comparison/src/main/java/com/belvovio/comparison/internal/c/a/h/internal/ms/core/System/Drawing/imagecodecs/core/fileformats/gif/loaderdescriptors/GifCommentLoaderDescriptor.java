/*
 * Recognizes and parses a GIF comment extension, which has introducer 0x21 and label 0xFE. canLoad
 * tests those two bytes. load reads them again, then collects the comment's data sub-blocks
 * through GifHelper and decodes them as ASCII text into a GifCommentBlock. Because load validates
 * the introducer itself, it must start at the block's first byte, not after the bytes canLoad
 * consumed.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifCommentBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Represents comment block loader descriptor.
 */
public class GifCommentLoaderDescriptor extends GifBlockLoaderDescriptor {
	/**
	 * Checks if current stream contains comment block.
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

		// A short read leaves result false, so the end of the stream is answered with false rather
		// than an exception.
		boolean result = false;
		final byte[] buffer = new byte[2];
		if (streamContainer.read(buffer) == buffer.length) {
			result = (Operators.castToInt32(buffer[0], 6) == Operators.castToInt32((byte) 0x21, 6))
					&& (Operators.castToInt32(buffer[1], 6) == Operators.castToInt32((byte) 0xFE, 6));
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
		// A comment has no fixed header beyond the introducer and label, unlike the other
		// extensions here, so only two bytes are loaded before the sub-blocks.
		byte[] buffer = GifHelper.loadBytes(streamContainer, 2);

		if (Operators.castToInt32(buffer[0], 6) != Operators.castToInt32((byte) 0x21, 6)) {
			throw new GifImageException("Extension introducer is unexpected for gif comment block.");
		}

		if (Operators.castToInt32(buffer[1], 6) != Operators.castToInt32((byte) 0xFE, 6)) {
			throw new GifImageException("Extension label is unexpected for gif comment block.");
		}

		byte[] commentData = GifHelper.readPackagedData(streamContainer);
		// The joined payload of all sub-blocks is decoded in one call, from index 0 through its
		// full length.
		String comment = Encoding.getASCII().getString(commentData, 0, commentData.length);
		return new GifCommentBlock(comment);
	}
}
