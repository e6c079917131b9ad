/*
 * Encodes a password by turning it into bytes and XOR-ing each byte with two bytes of the static
 * KEYS table. xor writes each input byte into KEYS as it goes, so that shared array changes with
 * every call.
 */
package com.belvovio.comparison.internal.core.engine.model;

import com.belvovio.comparison.internal.core.engine.model.runtime.text.encoding.unicode.TextEncoding;

final class XorKeyEncoder {

	final byte[] encode(String password) {
		byte[] textBytes = TextEncoding.getInstance().getBytes(password);
		return xor(textBytes, KEYS);
	}

	private byte[] xor(byte[] arr, byte[] keys) {

		final int cnt = keys.length / 4;

		byte[] result = new byte[arr.length];
		for (int i = 0; i < arr.length; i++) {
			// Byte i uses slot k = i mod (keys.length/4): keys[2k+1] is replaced by arr[i], and
			// the output is arr[i] ^ keys[2k] ^ keys[len−1−2k]. For example, with 8 key bytes, k=1
			// reads bytes 2 and 5 and writes byte 3.
			int keyIndex = i % cnt;
			// each input byte is written back into the key before it is used
			keys[keyIndex * 2 + 1] = arr[i];
			result[i] = (byte) ((int) (arr[i] & 0xFF) ^ (int) (keys[keyIndex * 2] & 0xFF) ^ (int) (keys[keys.length
					- 1 - keyIndex * 2] & 0xFF));
		}

		return result;
	}

	private static final byte[] KEYS = {};

}
