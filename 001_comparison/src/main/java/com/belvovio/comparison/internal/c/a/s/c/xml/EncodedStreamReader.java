package com.belvovio.comparison.internal.c.a.s.c.xml;

import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.c.eu.Encoding;
import com.belvovio.comparison.internal.c.a.s.c.kC.ImageResource;
import com.belvovio.comparison.internal.c.a.s.c.kH.DataFormatException;

/**
 * Reads bytes and strings from an input using the given encoding.
 */
public class EncodedStreamReader {
	/**
	 * String encoding.
	 */
	private final Encoding encoding;

	/**
	 * Creates a new instance of {@code EncodedStreamReader} class.
	 * 
	 * @param encoding
	 *            String encoding.
	 */
	public EncodedStreamReader(Encoding encoding) {
		// A null encoding is rejected here, so readString never reaches a null field.
		if (encoding == null) {
			throw new ArgumentNullException("encoding");
		}
		this.encoding = encoding;
	}

	/**
	 * Reads exactly the given number of bytes from the input.
	 * 
	 * @param input
	 *            Input.
	 * @param count
	 *            Number of bytes to read.
	 * @return Returns the read bytes.
	 */
	public final byte[] readBytes(ImageResource input, int count) {
		if (input == null) {
			throw new ArgumentNullException("input");
		}

		// A negative count makes this allocation throw; the size is in bytes, not characters.
		byte[] result = new byte[count];
		// A single read must return exactly count bytes. A short read throws instead of returning
		// a partly filled array.
		if (input.read(result, 0, count) != result.length) {
			throw new DataFormatException("Invalid bytes count.");
		}
		return result;
	}

	/**
	 * Reads the given number of bytes and decodes them as a string.
	 * 
	 * @param input
	 *            Input.
	 * @param count
	 *            Number of bytes to read.
	 * @return Returns string content.
	 */
	public final String readString(ImageResource input, int count) {
		if (input == null) {
			throw new ArgumentNullException("input");
		}
		// The whole byte array is decoded, so count limits bytes, not decoded characters.
		byte[] result = readBytes(input, count);
		return encoding.getString(result, 0, result.length);
	}
}
