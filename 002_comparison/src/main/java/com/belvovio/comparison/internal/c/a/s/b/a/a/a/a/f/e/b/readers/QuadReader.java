/*
 * Reads a quad as four values, X, Y, Z and W, each through readValue with the same argument 256,
 * in that stream order.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Quad;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class QuadReader {
    public static Quad readQuad(StreamReader reader) {
        Quad quad = new Quad();
        quad.setX(reader.readValue(256));
        quad.setY(reader.readValue(256));
        quad.setZ(reader.readValue(256));
        quad.setW(reader.readValue(256));
        return quad;
    }
}
