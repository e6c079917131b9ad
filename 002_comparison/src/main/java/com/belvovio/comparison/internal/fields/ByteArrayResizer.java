/*
 * Brings a byte array to an exact length: it returns the array unchanged, copies it into a longer
 * array whose tail is filled with 0x36, or copies its leading bytes into a shorter array.
 */
package com.belvovio.comparison.internal.fields;

final class ByteArrayResizer
{
	// Returns the array as is, padded with 0x36 bytes, or cut down to the requested length.
	static byte[] resize(byte[] source, long length)
	{
		// The length is masked with 0xffffffffL, so only its low 32 bits count. When the lengths
		// already match, the caller gets the same array object back, so later writes to the result
		// also change the source.
		if (com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.wrap(source).getLength() == (length & 0xffffffffL))
		{
			return source;
		}
		else if (com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.wrap(source).getLength() < (length & 0xffffffffL))
		{
			final byte[] padded = new byte[(int) (length & 0xffffffffL)];
			com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.copy(com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.wrap(source), com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.wrap((padded)), com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.wrap(source).getLength());
			// Filling starts where the copied bytes end. Example: a 3-byte source resized to 5
			// keeps its bytes at indices 0 to 2 and gets 0x36 at 3 and 4.
			for (int index = com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.wrap(source).getLength(); index < (length & 0xffffffffL); index++)
			{
				padded[index] = 0x36;
			}
			return padded;
		}
		else
		{
			// Reached only when the source is longer. Example: 6 bytes resized to 4 keep indices 0
			// to 3.
			final byte[] truncated = new byte[(int) (length & 0xffffffffL)];
			com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.copy(com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.wrap(source), com.belvovio.comparison.internal.fields.system.lang.ArrayUtils.wrap((truncated)), length & 0xffffffffL);
			return truncated;
		}
	}
}
