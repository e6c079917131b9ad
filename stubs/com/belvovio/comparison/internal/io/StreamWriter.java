// Stand-in for the engine runtime's text file writer (internal.io.StreamWriter), which stands
// nowhere in the tree. Writes UTF-8 text to a file, creating it or appending to it.
package com.belvovio.comparison.internal.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class StreamWriter {

    private final Writer writer;

    public StreamWriter(String path) {
        this(path, false);
    }

    public StreamWriter(String path, boolean append) {
        try {
            this.writer = new OutputStreamWriter(new FileOutputStream(path, append), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void write(String value) {
        try {
            writer.write(String.valueOf(value));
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
            writer.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
