// Stand-in for the engine's bundled stream helpers (internal.a.a.a.b.q), which stand nowhere in the
// tree. Hands on to Apache Commons IO's IOUtils: copy a stream, read it whole as bytes or text.
package com.belvovio.comparison.internal.a.a.a.b;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class q {

    private q() {
    }

    public static int f(InputStream input, OutputStream output) throws IOException {
        return IOUtils.copy(input, output);
    }

    public static byte[] bm(InputStream input) throws IOException {
        return IOUtils.toByteArray(input);
    }

    public static String bn(InputStream input) throws IOException {
        return IOUtils.toString(input, StandardCharsets.UTF_8);
    }
}
