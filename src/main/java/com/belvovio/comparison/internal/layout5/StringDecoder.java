/*
 * Turns byte arrays into UTF-8 strings by XORing them with a key. The key is read once, when the
 * class is initialized.
 */
package com.belvovio.comparison.internal.layout5;

import java.io.InputStream;
import java.nio.charset.Charset;

class StringDecoder {
    private static final Charset CHARSET = Charset.forName("UTF-8");
    /**
     * Loaded during class initialization, so a failure in loadKey makes the whole class unusable.
     */
    private static final byte[] KEY = loadKey();

    /**
     * The XOR is done in place, so the caller's array is changed before the string is built.
     */
    static String decode(byte[] data) {
        applyKey(data);
        return new String(data, CHARSET);
    }

    // Reads a 20-byte key from a class resource, starting at offset 315.
    private static byte[] loadKey() {
        byte[] data = new byte[20];
        try {
            InputStream s = StringDecoder.class.getResourceAsStream(new String(new byte[]{}, CHARSET));
            try {
                s.skip(315L);
                s.read(data);
            } finally {
                s.close();
            }
            return data;
        } catch (Exception e) {
            // Any failure while reading, including a missing resource, becomes an
            // IllegalAccessError.
            throw new IllegalAccessError();
        }
    }

    private static void applyKey(byte[] data) {
        for (int index = 0; index < data.length; index++) {
            // The key repeats every KEY.length bytes, which is 20. For example, byte 23 is
            // combined with KEY[3].
            data[index] ^= KEY[index % KEY.length];
        }
    }
}
