package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LoaderDescriptor;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.parsing.ImageParser;

public class BlockDetector extends DocumentStyles implements LoaderDescriptor {
    /**
     * Gets the length of the signature at the beginning of a stream.
     */
    @Override
    public long getSignatureLength() {
        // Detection may read up to 32 * 1024 = 32768 bytes from the start.
        return 32 * 1024;
    }

    /**
     * Verifies if a image matches the descriptor through it's signature.
     *
     * @param stream  Stream to check.
     * @param options Options to load the image.
     * @return True if the provided stream matches the descriptor.
     */
    @Override
    public boolean matches(BinaryStream stream, DocumentNode options) {
        // Rewinds before probing and again afterwards, so the stream is at its start for the next
        // detector or the loader regardless of the result.
        stream.seekBegin();
        ImageParser parser = new ImageParser(stream.getBaseStream());
        boolean hasBlock = parser.matches(options);
        stream.seekBegin();
        return hasBlock;
    }

    /**
     * Creates a loader instance responsible for a specific format.
     *
     * @return Loader instance.
     */
    @Override
    public LineProps createLoader() {
        // Each call returns a new loader.
        return new StreamLoader();
    }
}
