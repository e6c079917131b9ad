/*
 * Reads up to 12 characters at the offset, compares them with a fixed header literal and, on a
 * match, appends the tags parsed from offset+12. The read length is clamped to the bytes left in
 * the stream. Only RuntimeException is caught and turned into false.
 */
package com.belvovio.comparison.internal.c.a.i.internal.signatures;

import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.internal.tiff2.ExifReader;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.tiff.io.BinaryStreamReader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

// Matches a known 12-character header and reads the tags that follow it.
public class ExactHeaderDetector implements SignatureCheck {
	@Override
	public final boolean matches(BinaryStreamReader inputStream, long offset,
			ObjectList<TiffTag> mapping) {
		try {
			if (!inputStream.readString(offset,
					Math.min(12L, inputStream.getLength() - offset)).equals("")) {
				return false;
			}
			// Tags are fully read before being added, so a failure inside readTags leaves mapping
			// untouched.
			mapping.addRange(ExifReader.readTags(inputStream, offset + 12));
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
