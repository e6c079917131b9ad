// Stand-in for the engine runtime's text file writer (internal.io.StreamWriter), which stands
// nowhere in the tree. Writes text to a file, creating it or appending to it, in the given encoding
// (UTF-8 by default).
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class StreamWriter {

    private final OutputStream output;
    private final Charset2 encoding;

    public StreamWriter(String path) {
        this(path, false);
    }

    public StreamWriter(String path, boolean append) {
        this(path, append, null);
    }

    public StreamWriter(String path, boolean append, Charset2 encoding) {
        this.encoding = encoding;
        try {
            this.output = new FileOutputStream(path, append);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(String value) {
        String text = String.valueOf(value);
        try {
            output.write(encoding == null ? text.getBytes(StandardCharsets.UTF_8) : encoding.getBytes(text));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(char value) {
        write(String.valueOf(value));
    }

    public void writeLine(Object value) {
        write(String.valueOf(value) + System.lineSeparator());
    }

    public void close() {
        try {
            output.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void dispose() {
        close();
    }
}
