/*
 * Reads an image with ImageParser from the underlying stream while holding the stream's sync root,
 * then tags the result from the options.
 */
package com.belvovio.comparison.internal.c.a.cd.f.loaders;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Image;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.imaging3.LineProps;
import com.belvovio.comparison.internal.imaging.engine.cad.formats.parsing.ImageParser;

class StreamLoader implements LineProps {

    @Override
    public Image load(BinaryStream stream, DocumentNode options) {
        Image result;
        // The lock covers only the parsing, so loaders sharing this sync root cannot interleave
        // reads; tagging happens after the lock is released.
        synchronized (stream.getSyncRoot()) {
            ImageParser parser = new ImageParser(stream.getBaseStream());
            result = parser.readImage();
        }
        if (options != null && options.getTag() != null) {
            result.setTag(options.getTag());
        }
        return result;
    }
}
