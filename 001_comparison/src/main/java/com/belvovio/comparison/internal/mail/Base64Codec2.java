package com.belvovio.comparison.internal.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Base64 encoder.
 */
class Base64Codec2 {

	protected static final byte[] alphabet = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
			'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
			'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
			'4', '5', '6', '7', '8', '9', '+', '/' };

	protected static final byte[] decodeTable = new byte[0x100];
	static {
		for (int i = 0; i < decodeTable.length; ++i)
			decodeTable[i] = -1;
		for (byte i = 0; i < alphabet.length; ++i)
			decodeTable[alphabet[i]] = i;
		decodeTable[' '] = -2;
		decodeTable['\n'] = -2;
		decodeTable['\r'] = -2;
		decodeTable['\t'] = -2;
		decodeTable['\f'] = -2;
		decodeTable['='] = -3;
	}

	/**
	 * Encodes the data into a Base64 string.
	 *
	 * @param data Binary data.
	 */
	public static String encodeToString(byte[] data) {

		return encodeToString(data, false);
	}

	public static String encodeToString(byte[] data, boolean singleLine) {
		try {
			return new String(encode(data, singleLine), StringDecoder.decode(new byte[] {}));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] encode(byte[] data) {
		return encode(data, false);
	}

	public static byte[] encode(byte[] data, boolean singleLine) {
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		int outLength = data.length;
		int mod = outLength % 3;
		if (mod != 0)
			outLength += 3 - mod;
		int estimatedLength = (outLength * 4) / 3;

		ByteArrayOutputStream out = new ByteArrayOutputStream(estimatedLength);

		try {
			encodeStream(in, out, singleLine);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return out.toByteArray();
	}

	/**
	 * Encodes the input stream into the output stream; when singleLine is set,
	 * a line feed follows every 76 characters and ends the output.
	 */
	public static void encodeStream(InputStream in, OutputStream out, boolean singleLine) throws IOException {

		int lineLength = 0;
		boolean padded = false;
		int[] buffer = new int[3];
		while (!padded) {
			buffer[0] = in.read();
			// break at end of stream
			if (buffer[0] == -1)
				break;
			buffer[1] = in.read();
			buffer[2] = in.read();

			// write the first 6 bits out
			out.write(alphabet[buffer[0] >> 2]);
			if (buffer[1] != -1) {
				// write the 2 remaining bits and the first 4 bits of char 2
				out.write(alphabet[((buffer[0] << 4) & 0x30) | (buffer[1] >> 4)]);
				if (buffer[2] != -1) {
					// write out 4 bits from char 2, and 2 from char 3
					out.write(alphabet[((buffer[1] << 2) & 0x3C) | (buffer[2] >> 6)]);
					// write out remaining 6 from char 3
					out.write(alphabet[buffer[2] & 0x3F]);
				} else {
					// write out remaining 4 from char 2
					out.write(alphabet[(buffer[1] << 2) & 0x3C]);
					// write pad char
					out.write('=');
					padded = true;
				}
			} else {
				// write 2 bits from char 1
				out.write(alphabet[(buffer[0] << 4) & 0x30]);
				// write 2 pad chars
				out.write('=');
				out.write('=');
				padded = true;
			}
			// create newline if needed
			lineLength += 4;
			if (singleLine && lineLength >= 76) {
				out.write('\n');
				lineLength = 0;
			}
		}
		if (singleLine && lineLength >= 1) {
			out.write('\n');
			lineLength = 0;
		}
		out.flush();
	}
}
