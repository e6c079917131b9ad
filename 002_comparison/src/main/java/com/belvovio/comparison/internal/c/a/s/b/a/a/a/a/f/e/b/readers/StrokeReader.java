/*
 * Reads a stroke: a brush header, and then flags, width, dashes, start cap and end cap, each as an
 * int.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Stroke;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class StrokeReader {
    public static Stroke readStroke(StreamReader reader) {
        Stroke stroke = new Stroke();
        stroke.setHeader(BrushHeaderReader.readBrushHeader(reader));
        stroke.setFlags(reader.readInt());
        stroke.setWidth(reader.readInt());
        // PrimitiveReader.readInt just calls reader.readInt, so dashes is a single int and not an
        // array, and the stream holds six ints in a row counting the header.
        stroke.setDashes(PrimitiveReader.readInt(reader));
        stroke.setCapStart(reader.readInt());
        stroke.setCapEnd(reader.readInt());
        return stroke;
    }
}
