package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.igesmodel.IgesDocument;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IgesDocLoader;
import com.belvovio.comparison.internal.c.a.cd.f.igesreader.IgesStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.IgesImage;

/**
 * The iges loader.
 */
class IgesLoader implements ObjectReader {

    static {
        FileSignatureRegistry.addEntry(3, 333222111, 304343, 1600110461);
    }

    /**
     * Reads the image from the stream.
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     */
    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(IgesImage.class, stream, 3);
        IgesStream initializer = new IgesStream(stream);
        // The document is loaded with getFormatDocument here, while canRead probes with
        // getDocument(false).
        return IgesImage.setStreamHandle(new IgesDocLoader(initializer).getFormatDocument());
    }

    /**
     * Determines whether this image is loadable from specified stream.
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     * @return The value of <c>True</c> if this instance can read image the specified stream; otherwise, <c>false</c>
     */
    @Override
    public final boolean canRead(SeekableStream stream, LoadOptions2 options) {
        // Unlike readObject, this probe turns every RuntimeException into false, so a malformed
        // file is simply not claimed by this loader.
        try {
            IgesStream initializer = new IgesStream(stream);
            IgesDocument formatDoc = new IgesDocLoader(initializer).getDocument(false);
            // A document is accepted only when it is non-null and its code is not 1000000.
            return formatDoc != null && formatDoc.getCode() != 1000000;
        } catch (RuntimeException ex) {
            return false;
        }
    }
}
