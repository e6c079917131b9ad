/*
 * Reads a pen as an int size followed by a fill body from FillBodyReader; this is the same layout
 * EntryReader reads, but here the size is not compared with the bytes read.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Pen;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class PenReader {
    public static Pen readPen(StreamReader reader) {
        Pen pen = new Pen();
        pen.setSize(reader.readInt());
        pen.setBody(FillBodyReader.readFillBody(reader));
        return pen;
    }
}
