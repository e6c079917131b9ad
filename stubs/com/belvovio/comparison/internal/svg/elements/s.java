// Stand-in for the SVG engine's document (internal.svg.elements.s; the tree's svg/elements/SvgDocument
// needs the whole missing SVG engine to compile): the SVG text of a file, or of a stream, kept for the
// renderer c.a.h.b.a, which hands it on to Apache Batik.
package com.belvovio.comparison.internal.svg.elements;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class s {

    private final byte[] content;
    private final String uri;

    public s(String path) {
        Path file = Paths.get(path).toAbsolutePath();
        try {
            content = Files.readAllBytes(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uri = file.toUri().toString();
    }

    public s(InputStream stream) {
        try (stream) {
            content = stream.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uri = null;
    }

    public byte[] getContent() {
        return content;
    }

    /**
     * The file's URI, against which relative references resolve; null for a stream.
     */
    public String getUri() {
        return uri;
    }
}
