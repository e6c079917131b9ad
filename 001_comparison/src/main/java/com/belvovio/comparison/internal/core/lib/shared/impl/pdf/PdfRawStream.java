/*
 * Wraps a FilteredStream, returns it from resolve, and can read its content into a byte array.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.core.lib.shared.impl.io.StreamUtils;
import com.belvovio.comparison.internal.pdf.objects.FilteredStream;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.objects.PdfValue;
import com.belvovio.comparison.internal.core.lib.shared.impl.streams.ByteStream;
import com.belvovio.comparison.internal.core.lib.shared.impl.streams.ImageResource;

/**
 * Pdf raw stream without any decoding filters applied
 */
public class PdfRawStream implements PdfValue {
    private final FilteredStream stream;

    public PdfRawStream(FilteredStream stream) {
        this.stream = stream;
    }

    @Override
    public final PdfObject resolve() {
        return stream;
    }

    /**
     * Copies the stream returned by encode() into an in-memory ByteStream in 4096-byte chunks.
     * That stream is disposed in finally even when copying throws, and then the buffered bytes are
     * returned.
     */
    public final byte[] readStreamBytes() {
        ByteStream memStream = new ByteStream();
        ImageResource decodedStream = null;
        try {
            decodedStream = this.stream.encode();
            StreamUtils.copy(decodedStream, memStream, 4096);
        } finally {
            if (decodedStream != null) {
                decodedStream.dispose();
            }
        }
        return StreamUtils.toByteArray(memStream);
    }
}
