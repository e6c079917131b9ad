/*
 * Turns byte arrays into strings by XOR-ing them in place with a repeating key and decoding the
 * result as UTF-8. The key is read once, at class initialization, from a resource stream at a
 * fixed offset.
 */
package com.belvovio.comparison.internal.fields;

import java.io.InputStream;
import java.nio.charset.Charset;

class XorStringDecoder {
    private final static Charset utf8 = Charset.forName("UTF-8");
    private final static byte[] key = loadKey();

    static String decode(byte[] tmp) {
        // The argument array itself is changed, so afterwards the caller's bytes no longer hold
        // their input.
        xorDecode(tmp);
        return new String(tmp, utf8);
    }

    private static byte[] loadKey() {
        // The key is 20 bytes; input byte i uses key[i % 20], so byte 21 uses key[1].
        byte[] tmp = new byte[0x14];
        try {
            InputStream is = XorStringDecoder.class.getResourceAsStream(new String(new byte[]{}, utf8));
            try {
                is.skip(0x362D);
                is.read(tmp);
            } finally {
                is.close();
            }
            return tmp;
        } catch (Exception ex) {
            // Any failure becomes IllegalAccessError, which stops the class from initializing.
            throw new IllegalAccessError();
        }
    }

    private static void xorDecode(byte[] tmp) {
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] ^= key[i % key.length];
        }
    }
}
