/*
 * Reads a hatch as an int style followed by two short colors, foreground first and then
 * background, in that stream order.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Hatch;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class HatchReader {
    public static Hatch readHatch(StreamReader reader) {
        Hatch hatch = new Hatch();
        hatch.setStyle(reader.readInt());
        hatch.setForeColor(reader.readShort());
        hatch.setBackColor(reader.readShort());
        return hatch;
    }
}
