/*
 * Reads a brush header that holds a single int value; BrushReader, FillBodyReader, PathReader and
 * StrokeReader each call it before reading any of their other fields.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.BrushHeader;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class BrushHeaderReader {
    public static BrushHeader readBrushHeader(StreamReader reader) {
        BrushHeader header = new BrushHeader();
        header.setValue(reader.readInt());
        return header;
    }
}
