/*
 * Reads a region: header ints, a bounds point turned into a rectangle, an int array, then an
 * object or list node, then trailing region data. The flags int read first decides both the node
 * form and, through RegionDataReader, which trailing fields exist.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfRegion;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.RegionNode;

class RegionReader {

    public static EmfRegion readRegion(InputReader reader) {
        EmfRegion x = new EmfRegion();
        x.setFlags(reader.readInt());
        x.setCount(reader.readInt());
        x.setX(PrimitiveReader.readInt(reader));
        x.setBounds(PointReader.readPoint(reader).toRectangle());
        x.setY(reader.readInt());
        // The array length comes from the region's getLength, queried only after the fields above
        // are set.
        x.setData(PrimitiveReader.readIntArray(x.getLength(), reader));

        RegionNode r;
        // Bit 0x1 picks ObjectReader and otherwise ListReader is used. For example, flags 0x5
        // reads an object node, and through bit 0x4 a plain part in the region data.
        if ((x.getFlags() & 1) == 1) {
            r = ObjectReader.readObject(reader);
        } else {
            r = ListReader.readList(reader);
        }
        x.setNode(r);

        x.setRegionData(new RegionDataReader(x.getFlags()).readRegionData(reader));
        return x;
    }
}
