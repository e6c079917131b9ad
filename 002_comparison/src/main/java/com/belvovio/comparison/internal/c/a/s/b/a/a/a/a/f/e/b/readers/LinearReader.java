/*
 * Reads a linear brush as three consecutive ints stored as X, Y and Z; this is the same layout
 * CoordTripleReader and TripleReader read, but it fills a different type.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.LinearBrush;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class LinearReader {
    public static LinearBrush readLinear(StreamReader reader) {
        LinearBrush linear = new LinearBrush();
        linear.setX(reader.readInt());
        linear.setY(reader.readInt());
        linear.setZ(reader.readInt());
        return linear;
    }
}
