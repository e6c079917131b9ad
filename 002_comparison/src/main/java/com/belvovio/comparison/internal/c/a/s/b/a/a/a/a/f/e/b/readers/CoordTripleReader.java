/*
 * Reads three ints into a CoordTriple in the order X, Y, Z; that order is the stream order, so
 * reordering these lines changes which field gets which value.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.CoordTriple;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class CoordTripleReader {
    public static CoordTriple readCoordTriple(StreamReader reader) {
        CoordTriple coordTriple = new CoordTriple();
        coordTriple.setX(reader.readInt());
        coordTriple.setY(reader.readInt());
        coordTriple.setZ(reader.readInt());
        return coordTriple;
    }
}
