/*
 * Reads a pair as two consecutive ints, first and then second, in the order they appear in the
 * stream.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Pair;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class PairReader {
    public static Pair readPair(StreamReader reader) {
        Pair pair = new Pair();
        pair.setFirst(reader.readInt());
        pair.setSecond(reader.readInt());
        return pair;
    }
}
