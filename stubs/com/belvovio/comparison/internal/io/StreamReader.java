// Stand-in for the engine runtime's .NET-style text file reader (internal.io.StreamReader), which
// stands nowhere in the tree. Reads a file's text in the given encoding (UTF-8 by default).
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StreamReader {

    private final String path;
    private final Charset2 encoding;

    public StreamReader(String path) {
        this(path, null);
    }

    public StreamReader(String path, Charset2 encoding) {
        this.path = path;
        this.encoding = encoding;
    }

    public String readToEnd() {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            return encoding == null ? new String(bytes, StandardCharsets.UTF_8) : encoding.getString(bytes);
        } catch (IOException e) {
            throw new IOException2(e.getMessage(), e);
        }
    }

    public void dispose() {
    }
}
