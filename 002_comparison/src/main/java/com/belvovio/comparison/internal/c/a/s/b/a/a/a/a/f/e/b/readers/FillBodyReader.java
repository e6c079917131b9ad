/*
 * Reads a fill body: a brush header, an int size, and then a body chosen by the fill's type, where
 * 0 reads a gradient and 1 reads a record. PenReader and EntryReader both use it for their body.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.BrushBody;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.FillBody;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class FillBodyReader {
    public static FillBody readFillBody(StreamReader reader) {
        FillBody fill = new FillBody();
        fill.setHeader(BrushHeaderReader.readBrushHeader(reader));
        fill.setSize(reader.readInt());
        BrushBody body = null;
        // Any other type value leaves the body null without an error, so callers may get a fill
        // that has no body.
        switch (fill.getType())
        {
            case 0:
                body = GradientReader.readGradient(reader);
                break;
            case 1:
                body = RecordReader.readRecord(reader);
                break;
        }

        fill.setBody(body);
        return fill;
    }
}
