/*
 * Reads three consecutive ints into a Triple's X, Y and Z in that stream order, which is the same
 * layout CoordTripleReader and LinearReader read.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Triple;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class TripleReader {
    public static Triple readTriple(StreamReader reader) {
        Triple triple = new Triple();
        triple.setX(reader.readInt());
        triple.setY(reader.readInt());
        triple.setZ(reader.readInt());
        return triple;
    }
}
