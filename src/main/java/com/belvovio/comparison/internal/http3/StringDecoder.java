/*
 * Turns byte arrays into strings by XOR with a 20-byte key repeated across the input, followed by
 * UTF-8 decoding. The key is read at class load from a class resource at a fixed offset, and any
 * failure there throws IllegalAccessError, so the class cannot initialize.
 */
package com.belvovio.comparison.internal.http3;

import java.io.InputStream;
import java.nio.charset.Charset;

class StringDecoder {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final byte[] xorKey = loadKey();

    static String decode(byte[] s) {
        // The caller's array is changed in place; decoding the same array twice restores its
        // original bytes.
        xorInPlace(s);
        return new String(s, UTF8);
    }

    private static byte[] loadKey() {
        byte[] result = new byte[20];

        try {
            InputStream in = StringDecoder.class.getResourceAsStream(new String(new byte[]{}, UTF8));
            try {

                in.skip(14121);
                in.read(result);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalAccessError();
        }

        return result;
    }

    private static void xorInPlace(byte[] s) {
        for (int i = 0; i < s.length; i++) {
            s[i] ^= xorKey[i % xorKey.length];
        }
    }

}
