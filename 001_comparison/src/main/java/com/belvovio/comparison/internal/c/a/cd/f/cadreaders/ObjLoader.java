package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.imaging.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.FileSignatureRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.objparser.ObjParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.ObjImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.obj.elements.ObjRoot;

/**
 * The OBJ loader.
 */
class ObjLoader implements ObjectReader {

    static {
        FileSignatureRegistry.addEntry(2, 384756, 5642910, -135);
    }

    /**
     * Reads the image from a stream
     *
     * @param stream  A stream which image data should be read from.
     * @param options Current image's load options.
     * @return Returns an image loaded from a stream.
     */
    @Override
    public final Drawing readObject(SeekableStream stream, LoadOptions2 options) {
        FileSignatureRegistry.applyIfMatched(ObjImage.class, stream, 2);
        ObjParser parser = new ObjParser();
        ObjRoot node = parser.parse(stream, false);
        ObjImage image = new ObjImage(node);
        return image;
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
        ObjParser parser = new ObjParser();
        // canRead passes true to parse where readObject passes false. Parse errors are not caught
        // here and reach the caller.
        ObjRoot node = parser.parse(stream, true);
        // A root with no items is rejected.
        return node.getItems().size() > 0;
    }
}
