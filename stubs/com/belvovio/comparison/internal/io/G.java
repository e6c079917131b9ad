// Stand-in for the engine runtime's .NET-style stream text reader (internal.io.G), which stands
// nowhere in the tree. Reads the text of an engine stream from its current position; with byte
// order mark detection on, a UTF-8, UTF-16 or UTF-32 mark picks the charset, else UTF-8.
package com.belvovio.comparison.internal.io;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class G {

    private final Stream2 stream;
    private final boolean detectEncoding;

    public G(Stream2 stream, boolean detectEncodingFromByteOrderMarks) {
        this.stream = stream;
        this.detectEncoding = detectEncodingFromByteOrderMarks;
    }

    /** The stream read from. */
    public Stream2 jXV() {
        return stream;
    }

    public String readToEnd() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = stream.read(buffer, 0, buffer.length)) > 0; ) {
            bytes.write(buffer, 0, read);
        }
        byte[] data = bytes.toByteArray();
        Charset charset = StandardCharsets.UTF_8;
        int skip = 0;
        if (detectEncoding) {
            if (startsWith(data, 0xEF, 0xBB, 0xBF)) {
                skip = 3;
            } else if (startsWith(data, 0xFF, 0xFE, 0, 0)) {
                charset = Charset.forName("UTF-32LE");
                skip = 4;
            } else if (startsWith(data, 0, 0, 0xFE, 0xFF)) {
                charset = Charset.forName("UTF-32BE");
                skip = 4;
            } else if (startsWith(data, 0xFF, 0xFE)) {
                charset = StandardCharsets.UTF_16LE;
                skip = 2;
            } else if (startsWith(data, 0xFE, 0xFF)) {
                charset = StandardCharsets.UTF_16BE;
                skip = 2;
            }
        }
        return new String(data, skip, data.length - skip, charset);
    }

    private static boolean startsWith(byte[] data, int... mark) {
        if (data.length < mark.length) {
            return false;
        }
        for (int i = 0; i < mark.length; i++) {
            if ((data[i] & 0xFF) != mark[i]) {
                return false;
            }
        }
        return true;
    }

    public void close() {
        stream.close();
    }
}
