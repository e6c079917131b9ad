/*
 * Decodes optional brush data whose presence and form are set by bits of a mask given at
 * construction. PenReader2 supplies that mask from the pen record's flags, so those flags fix how
 * many bytes this reader consumes.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.BrushPart;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfBrushData;

class BrushDataReader {

    /**
     * Bitmask taken from the constructor's brushType argument; every branch in readBrushData tests
     * it.
     */
    private final int flags;

    public BrushDataReader(int brushType) {
        this.flags = brushType;
    }

    public final EmfBrushData readBrushData(InputReader reader) {
        EmfBrushData s = new EmfBrushData();
        if ((flags & 2) > 0) {
            s.setVersion(ReadVersionList.readVersion(reader));
        }
        // There are always two slots, and unread slots stay null. With bits 0x8 and 0x10, two
        // extended parts fill slots 0 and 1. With 0x8 alone, only slot 1 is filled. With 0x4
        // alone, a plain part goes to slot 0, and 0x4 with 0x10 puts an extended part there. With
        // 0x4 and 0x8 together, or none of the three bits, nothing is read.
        BrushPart[] v = new BrushPart[2];
        if ((flags & 4) == 0) {
            if ((flags & 8) == 0) {
                if ((flags & 0x10) == 0) {}
            } else if ((flags & 0x10) == 0) {
                v[1] = BrushPartExReader.readBrushPartEx(reader);
            } else {
                v[0] = BrushPartExReader.readBrushPartEx(reader);
                v[1] = BrushPartExReader.readBrushPartEx(reader);
            }
        } else if ((flags & 8) == 0) {
            if ((flags & 0x10) == 0) {
                v[0] = BrushPartReader.readBrushPart(reader);
            } else {
                v[0] = BrushPartExReader.readBrushPartEx(reader);
            }
        }
        s.setParts(v);
        return s;
    }
}
