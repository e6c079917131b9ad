/*
 * Reads a sub-brush whose parts are chosen by a flags value fixed when the reader is built.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.SubBrush;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class SubBrushReader {
    /**
     * Bit 1 selects a solid color and bit 2 selects extra data; no other bits are tested.
     */
    private final int flags;

    public SubBrushReader(int flags) {
        this.flags = flags;
    }

    public final SubBrush readSubBrush(StreamReader reader) {
        SubBrush subBrush = new SubBrush();
        // Both bits may be set, and then the solid color is read first; for example, flags 3 reads
        // both parts and flags 0 reads nothing.
        if ((flags & 1) > 0)
        {
            subBrush.add(SolidColorReader.readSolidColor(reader));
        }

        if ((flags & 2) > 0)
        {
            subBrush.add(ExtraDataReader.readExtraData(reader));
        }

        return subBrush;
    }
}
