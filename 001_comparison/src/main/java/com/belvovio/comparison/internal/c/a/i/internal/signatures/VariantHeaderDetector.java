/*
 * Reads up to 20 characters and tests three header prefixes in order. The first one that succeeds
 * sets the tag offset: 8 bytes past the header start for the first, and 12 for the second or
 * third. Example: offset 50 gives tags at 58 or 62. With no match, or on a RuntimeException, it
 * returns false and mapping stays unchanged.
 */
package com.belvovio.comparison.internal.c.a.i.internal.signatures;

import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.internal.tiff2.ExifReader;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.tiff.io.BinaryStreamReader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

// Matches one of several headers; the tag data starts at an offset that depends on the header.
public class VariantHeaderDetector implements SignatureCheck {
	@Override
	public final boolean matches(BinaryStreamReader inputStream, long offset,
			ObjectList<TiffTag> mapping) {
		try {
			String header = inputStream.readString(offset,
					Math.min(20L, inputStream.getLength() - offset));
			// The tests run in this order, so input matching several prefixes takes the earliest
			// branch and its offset.
			if (header.startsWith(""))
				offset += 8;
			else if (header.startsWith(""))
				offset += 12;
			else if (header.startsWith(""))
				offset += 12;
			else
				return false;
			mapping.addRange(ExifReader.readTags(inputStream, offset));
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
