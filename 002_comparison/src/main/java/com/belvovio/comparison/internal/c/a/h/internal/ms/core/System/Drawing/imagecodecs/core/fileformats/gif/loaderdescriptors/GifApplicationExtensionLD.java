/*
 * Recognizes and parses a GIF application extension. canLoad looks at the two-byte introducer and
 * label. load reads the fixed fourteen-byte header, checks its three marker bytes, then gathers
 * the following data sub-blocks through GifHelper into a GifApplicationExtensionBlock. load reads
 * the introducer again itself, so it expects the stream at the block's first byte, not after the
 * bytes canLoad examined.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifApplicationExtensionBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Represents application extension loader descriptor.
 */
public class GifApplicationExtensionLD extends GifBlockLoaderDescriptor {
	/**
	 * Checks if current stream contains application extension block.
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

		// result stays false when fewer than two bytes can be read, so a stream that ends here is
		// reported as not an application extension instead of failing.
		boolean result = false;
		final byte[] buffer = new byte[2];
		if (streamContainer.read(buffer) == buffer.length) {
			// Both sides go through the same castToInt32 conversion, so the byte read and the
			// constant compare equal exactly when their bit patterns match: 0x21 first, then 0xFF.
			result = (Operators.castToInt32(buffer[0], 6) == Operators.castToInt32((byte) 0x21, 6))
					&& (Operators.castToInt32(buffer[1], 6) == Operators.castToInt32((byte) 0xFF, 6));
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
		// Fourteen bytes cover the introducer, label and size byte (3) plus the eleven header
		// bytes that size byte announces (8 + 3).
		byte[] buffer = GifHelper.loadBytes(streamContainer, 14);

		if (Operators.castToInt32(buffer[0], 6) != Operators.castToInt32((byte) 0x21, 6)) {
			throw new GifImageException("Extension introducer is unexpected for gif application extension block.");
		}

		if (Operators.castToInt32(buffer[1], 6) != Operators.castToInt32((byte) 0xFF, 6)) {
			throw new GifImageException("Extension label is unexpected for gif application extension block.");
		}

		if (Operators.castToInt32(buffer[2], 6) != Operators.castToInt32((byte) 0x0B, 6)) {
			throw new GifImageException("Block size is incorrect for gif application extension block.");
		}

		// Offsets 3 to 10 hold the eight-character application identifier, decoded as ASCII.
		String applicationName = Encoding.getASCII().getString(buffer, 3, 8);
		// Sized for the three bytes at offsets 11 to 13 that follow the identifier in the header.
		byte[] authenticationCode = new byte[3];
		Array.copy(Array.boxing(buffer), 11, Array.boxing(authenticationCode), 0, 3);
		// Everything after the fixed header is read by GifHelper as data sub-blocks, up to their
		// terminator.
		byte[] packagedData = GifHelper.readPackagedData(streamContainer);

		return new GifApplicationExtensionBlock(applicationName, authenticationCode, packagedData);
	}

}
