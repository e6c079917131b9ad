/*
 * Reads a header as three consecutive ints in the fixed order version, flags, size. Reordering the
 * calls would shift every field, since nothing else in the stream marks their boundaries.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfHeader;

public class HeaderReader2 {

    public static EmfHeader readHeader(InputReader reader) {
        EmfHeader d = new EmfHeader();
        d.setVersion(reader.readInt());
        d.setFlags(reader.readInt());
        d.setSize(reader.readInt());
        return d;
    }
}
