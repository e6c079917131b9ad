/*
 * Reads a path: a brush header, a short kind, an int count, three ints X, Y and Z, and then a
 * string read by StreamArrays.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers.StreamArrays;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Path;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class PathReader {
    public static Path readPath(StreamReader reader) {
        Path path = new Path();
        path.setHeader(BrushHeaderReader.readBrushHeader(reader));
        path.setKind(reader.readShort());
        path.setCount(reader.readInt());
        path.setX(reader.readInt());
        path.setY(reader.readInt());
        path.setZ(reader.readInt());
        // getCount() supplies the string length, so the count must be set before this line; the
        // three coordinate ints lie between the count and the string in the stream.
        path.setData(StreamArrays.readString(path.getCount(), reader));
        return path;
    }
}
