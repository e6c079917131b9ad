// Stand-in for the engine runtime's stream helpers (internal.tools.io.streams.utils.StreamUtils),
// which stand nowhere in the tree.
package com.belvovio.comparison.internal.tools.io.streams.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    private StreamUtils() {
    }

    /** Copies the rest of the input to the output. */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        input.transferTo(output);
    }
}
