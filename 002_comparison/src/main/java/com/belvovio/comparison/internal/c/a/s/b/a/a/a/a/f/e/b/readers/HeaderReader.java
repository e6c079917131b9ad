/*
 * Reads a header as two consecutive ints, version first and then size, without checking either
 * value.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.Header;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

public class HeaderReader {
    public static Header readHeader(StreamReader reader) {
        Header header = new Header();
        header.setVersion(reader.readInt());
        header.setSize(reader.readInt());
        return header;
    }
}
