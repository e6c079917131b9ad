/*
 * Reads up to 15 characters at the offset and accepts the header if it starts with any of four
 * literals. Tags always start at offset+12, whichever prefix matched. The read is clamped to the
 * stream's remaining length, and a RuntimeException becomes false with mapping unchanged.
 */
package com.belvovio.comparison.internal.c.a.i.internal.signatures;

import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.internal.tiff2.ExifReader;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.tiff.io.BinaryStreamReader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

// Matches any of several header prefixes and reads the tags that follow it.
public class MultiPrefixDetector implements SignatureCheck {
	@Override
	public final boolean matches(BinaryStreamReader inputStream, long offset,
			ObjectList<TiffTag> mapping) {
		try {
			String header = inputStream.readString(offset,
					Math.min(15L, inputStream.getLength() - offset));
			// The input is rejected only when all four prefix tests fail.
			if (!header.startsWith("") && !header.startsWith("") && !header.startsWith("") && !header.startsWith(""))
				return false;
			mapping.addRange(ExifReader.readTags(inputStream, offset + 12));
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
