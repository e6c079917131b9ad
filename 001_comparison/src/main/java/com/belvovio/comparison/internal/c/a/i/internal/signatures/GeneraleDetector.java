/*
 * Reads up to 8 characters at the offset and accepts either of two header literals; anything else
 * returns false. On a match, tags are parsed from offset+12, past the 8 compared characters.
 * Example: offset 40 reads tags from 52. A RuntimeException from reading becomes false and leaves
 * mapping unchanged.
 */
package com.belvovio.comparison.internal.c.a.i.internal.signatures;

import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.internal.tiff2.ExifReader;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.tiff.io.BinaryStreamReader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

// Matches a known header at the given offset and reads the tags that follow it.
public class GeneraleDetector implements SignatureCheck {
	@Override
	public final boolean matches(BinaryStreamReader inputStream, long offset,
			ObjectList<TiffTag> mapping) {
		try {
			String header = inputStream.readString(offset,
					Math.min(8L, inputStream.getLength() - offset));
			if (!"".equals(header) && !"GENERALE".equals(header))
				return false;
			mapping.addRange(ExifReader.readTags(inputStream, offset + 12));
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
