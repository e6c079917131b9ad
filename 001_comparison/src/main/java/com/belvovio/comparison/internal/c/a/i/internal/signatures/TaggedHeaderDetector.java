/*
 * Reads up to 8 characters and picks where the tags start from which header is present: a prefix
 * match moves the offset by 6, and an exact match with the second literal moves it by 10. Example:
 * offset 100 gives tags at 106 or 110. Unmatched headers and RuntimeExceptions return false.
 */
package com.belvovio.comparison.internal.c.a.i.internal.signatures;

import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.internal.tiff2.ExifReader;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.tiff.io.BinaryStreamReader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

// Matches one of two headers; the tag data starts at an offset that depends on the header.
public class TaggedHeaderDetector implements SignatureCheck {
	@Override
	public final boolean matches(BinaryStreamReader inputStream, long offset,
			ObjectList<TiffTag> mapping) {
		try {
			String header = inputStream.readString(offset,
					Math.min(8L, inputStream.getLength() - offset));
			// The prefix test runs first, so input passing both tests takes the +6 branch.
			if (header.startsWith(""))
				offset += 6;
			else if ("".equals(header))
				offset += 10;
			else
				return false;
			mapping.addRange(ExifReader.readTags(inputStream, offset));
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
