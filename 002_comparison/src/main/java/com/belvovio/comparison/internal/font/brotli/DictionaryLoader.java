/*
 * Reads the /dictionary.bin classpath resource in full and returns one unsigned int (0 to 255) per
 * byte, wrapping any IOException in a RuntimeException.
 */
package com.belvovio.comparison.internal.font.brotli;

import java.io.IOException;
import java.io.InputStream;

public class DictionaryLoader {

	/**
	 * Loads the dictionary from resources
	 *
	 * @return dictionary as int array
	 */
	public static int[] loadDictionary() {
		try (InputStream inputStream = DictionaryLoader.class
				.getResourceAsStream("/dictionary.bin")) {
			byte[] bytes = com.belvovio.comparison.internal.vendor.lib.pd.internal.html.io.StreamUtils.readFully(inputStream);
			int[] result = new int[bytes.length];

			for (int i = 0; i < bytes.length; i++) {
				result[i] = bytes[i] & 0xFF;
			}
			return result;
		} catch (IOException e) {
			throw new RuntimeException("Failed to load dictionary", e);
		}
	}
}
