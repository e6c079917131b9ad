/*
 * Reads a fixed 20-byte slice from a resource bundled with the class, once during class
 * initialisation, and keeps it in resourceBytes.
 */
package com.belvovio.comparison.internal.document.render;

import java.io.InputStream;
import java.nio.charset.Charset;

class EmbeddedResourceLoader {
    private static final Charset utf8Charset = Charset.forName("UTF-8");
    private static final byte[] resourceBytes = loadResourceBytes();

    // Reads 20 bytes at a fixed offset of a bundled resource.
    private static byte[] loadResourceBytes() {
        byte[] bytes = new byte[20];
        try {
            // The resource path is given as UTF-8 bytes. If the resource is missing, the stream is
            // null and the resulting exception ends in the catch below.
            InputStream stream = EmbeddedResourceLoader.class.getResourceAsStream(new String(new byte[]{47, 77, 69, 84, 65, 45, 73, 78, 70, 47, 116, 104, 105, 114, 100, 112, 97, 114, 116, 121, 108, 105, 99, 101, 110, 115, 101, 115, 46, 65, 115, 112, 111, 115, 101, 46, 78, 111, 116, 101, 46, 102, 111, 114, 46, 74, 97, 118, 97, 46, 112, 100, 102}, utf8Charset));
            try {
                stream.skip(252752L);
                stream.read(bytes);
            } finally {
                stream.close();
            }
            return bytes;
        } catch (Exception e) {
            // Any failure is rethrown as IllegalAccessError, and because this runs in a static
            // initializer, the class then fails to initialise.
            throw new IllegalAccessError();
        }
    }
}
