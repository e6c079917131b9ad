/*
 * Reads a font as two ints, flags then size, followed by an int array. The array's length is asked
 * of the font only after both ints are stored, so the length query sees them.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfFont;

public class FontReader {

    public static EmfFont readFont(InputReader reader) {
        EmfFont v = new EmfFont();
        v.setFlags(reader.readInt());
        v.setSize(reader.readInt());
        v.setNames(PrimitiveReader.readIntArray(v.getNameLength(), reader));
        return v;
    }
}
