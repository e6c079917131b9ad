/*
 * Wraps one static BrotliCodec, shared by every call, behind byte-array entry points. Each input
 * byte is widened to an unsigned int in an ObjectList and handed to the codec, and toBytes narrows
 * the codec's untyped result back into a byte array.
 */
package com.belvovio.comparison.internal.font.brotli;

public class Brotli {
	private static final BrotliCodec engine = new BrotliCodec();

	Brotli() {
	}

	public static byte[] compress(byte[] uncompressedData, int quality) {

		ObjectList<Integer> input = new ObjectList<Integer>();
		for (byte b : uncompressedData) {
			// Masking with 0xFF makes each value unsigned, so the byte -1 is passed as 255.
			input.add(b & 0xFF);
		}
		Object result = engine.compress(input, quality);
		return toBytes(result);
	}

	public static byte[] decompress(byte[] compressedData) {

		if (compressedData == null || compressedData.length == 0) {
			throw new IllegalArgumentException("Compressed data is null or empty");
		}

		ObjectList<Integer> input = new ObjectList<Integer>();
		for (byte b : compressedData) {
			input.add(b & 0xFF);
		}

		try {
			Object result = engine.decompress(input);
			return toBytes(result);
		} catch (NullPointerException e) {
			throw new RuntimeException("Decompression failed: " + e.getMessage(), e);
		}
	}

	@SuppressWarnings("unchecked")
	private static byte[] toBytes(Object result) {
		if (result instanceof ObjectList) {
			ObjectList<Object> list = (ObjectList<Object>) result;
			byte[] bytes = new byte[list.size];
			for (int i = 0; i < list.size; i++) {
				// byteValue keeps the low 8 bits, so an element of 255 becomes the byte -1.
				bytes[i] = ((Number) list.get(i)).byteValue();
			}
			return bytes;
		} else if (result instanceof String) {
			String str = (String) result;
			byte[] bytes = new byte[str.length()];
			for (int i = 0; i < str.length(); i++) {
				bytes[i] = (byte) str.charAt(i);
			}
			return bytes;
		} else {
			throw new RuntimeException("Unexpected result type from Brotli operation");
		}
	}

}
