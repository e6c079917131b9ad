/*
 * Reads a blob as a length int followed by that many floats, which are read through StreamArrays.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.io.readers.StreamArrays;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Blob;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class BlobReader {
    public static Blob readBlob(StreamReader reader) {
        Blob blob = new Blob();
        blob.setLength(reader.readInt());
        // The float count is read back from the length set on the line above, so these two lines
        // must stay in this order.
        blob.setData(StreamArrays.readFloats(blob.getLength(), reader));
        return blob;
    }
}
