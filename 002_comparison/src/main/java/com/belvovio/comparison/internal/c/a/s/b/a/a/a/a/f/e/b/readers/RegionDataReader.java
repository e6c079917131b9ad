/*
 * Reads optional region data using the same flags that RegionReader already tested to choose its
 * node. Each bit decides whether a field is present in the stream.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.BrushPart;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfRegionData;

class RegionDataReader {

    private final int flags;

    public RegionDataReader(int brushType) {
        this.flags = brushType;
    }

    public final EmfRegionData readRegionData(InputReader reader) {
        EmfRegionData y = new EmfRegionData();
        if ((flags & 2) == 2) {
            y.setVersion(ReadVersionList.readVersion(reader));
        }
        // With bit 0x4 clear, no part is read. Bit 0x4 alone reads a plain BrushPart, and 0x4 with
        // 0x8 reads an extended one. Unlike BrushDataReader, setting 0x4 and 0x8 together does
        // read a part here.
        BrushPart e = null;
        if ((flags & 4) == 0) {
            if ((flags & 8) == 0) {}
        } else if ((flags & 8) == 0) {
            e = BrushPartReader.readBrushPart(reader);
        } else {
            e = BrushPartExReader.readBrushPartEx(reader);
        }
        y.setPart(e);
        // The hatch follows the part in the stream, so it is read only after the part has been
        // consumed.
        if ((flags & 0x40) == 0x40) {
            y.setHatch(HatchReader.readHatch(reader));
        }
        return y;
    }
}
