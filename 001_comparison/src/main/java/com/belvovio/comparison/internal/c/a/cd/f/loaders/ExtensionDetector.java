/*
 * Recognizes a GIF header at the start of the stream from a 4-byte signature and hands matching
 * streams to BlockLoader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.gif.GifHeader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LoaderDescriptor;

public class ExtensionDetector implements LoaderDescriptor {
    @Override
    public long getSignatureLength() {
        return 4;
    }

    @Override
    public boolean matches(BinaryStream stream, DocumentNode options) {
        // This call passes true, while BlockLoader passes false to the same method; a null header
        // is the only no-match result.
        GifHeader gifHeader = GifHeader.detect(stream, true);
        return (gifHeader != null);
    }

    @Override
    public LineProps createLoader() {
        return new BlockLoader();
    }
}
