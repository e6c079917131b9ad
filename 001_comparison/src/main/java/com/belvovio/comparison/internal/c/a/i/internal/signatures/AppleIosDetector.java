/*
 * Checks for one fixed header at a given stream offset and, on a match, appends the tags read just
 * after it. The read is limited to what remains in the stream, so a short tail cannot equal the
 * header. Example: length 100 and offset 95 give 5 characters, which can never match. Tags are
 * parsed from offset+14. Any exception returns false.
 */
package com.belvovio.comparison.internal.c.a.i.internal.signatures;

import com.belvovio.comparison.internal.core.graphics.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.ArrayHelper;
import com.belvovio.comparison.internal.core.graphics.imaging.internal.util.MathUtils;
import com.belvovio.comparison.internal.c.a.i.internal.tiff2.ExifReader;
import com.belvovio.comparison.internal.core.graphics.imaging.formats.tiff.io.BinaryStreamReader;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

// Matches a known header at the given offset and reads the tags that follow it.
public class AppleIosDetector implements SignatureCheck {
	@Override
	public final boolean matches(BinaryStreamReader inputStream, long offset,
			ObjectList<TiffTag> mapping) {
		try {
			if (!"Apple iOS".equals(inputStream.readString(offset,
					MathUtils.min(("Apple iOS").length(),
							inputStream.getLength() - offset))))
				return false;
			// readTags finishes before addRange runs, so if it throws, mapping is left unchanged.
			mapping.addRange(ArrayHelper.asList(ExifReader.readTags(inputStream, offset
					+ 14L)));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
