/*
 * Parses path data: a count and a size, two shorts, count points in one of three encodings, count
 * per-point items, then padding. The flags short read here steers both the point encoding and the
 * item type, so every later read depends on it. The count stored in the header is what getCount
 * returns for sizing the arrays below.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.bits.BitOps;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.TypeNames;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.system.diagnostics.Check;
import com.belvovio.comparison.internal.emf.constants.EmfPlusHeaderFlags;
import com.belvovio.comparison.internal.emf.model.EmfIntHolder;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfPathHeader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfPathPoint;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfValue;
import com.belvovio.comparison.internal.emf.model.PenType;

public class PathReader2 {

    public static PenType readPathData(InputReader reader) {
        PenType w = new PenType();
        EmfPathHeader z = new EmfPathHeader();
        z.setCount(reader.readInt());
        w.setHeader(z);
        w.setSize(reader.readInt());
        short flags = reader.readShort();
        w.setFlags(flags);
        w.setExtra(reader.readShort());

        // Flag bits outside 0x1a are reported through Check.warn. The branches below still test
        // the flags exactly as read.
        if ((flags & ~0x1a) > 0) {
            Check.warn(StringUtil.concat("Damage EmfPlusPath flags = ", TypeNames.getName(EmfPlusHeaderFlags.class, flags)));
        }

        ArrayHelper points = null;
        // Bit 0x800 takes priority over 0x4000. It selects int pairs, 0x4000 selects short pairs,
        // and with neither set float pairs are read. Each encoding yields count points.
        if ((flags & 0x800) > 0) {
            points = ArrayHelper.wrap(PointFArrayReader.readPointFs(w.getCount(), reader));
        } else if ((flags & 0x4000) > 0) {
            points = ArrayHelper.wrap(PointIntArrayReader.readPointInts(w.getCount(), reader));
        } else {
            points = ArrayHelper.wrap(PointReader.readPoints(w.getCount(), reader));
        }
        w.setPoints(points);

        EmfValue[] items;
        // Bit 0x1000 picks EmfIntHolder items and otherwise EmfPathPoint is used. Both decode one
        // value per point in the same way, so only the element type differs. A count of 0 gives
        // empty arrays and no reads.
        if ((flags & 0x1000) > 0) {
            items = new EmfIntHolder[w.getCount()];
            for (int i = 0; i < items.length; i++) {
                EmfIntHolder a = new EmfIntHolder();
                a.setValue(BitOps.toInt(reader.readBytes(), 6));
                items[i] = a;
            }
        } else {
            items = new EmfPathPoint[w.getCount()];
            for (int i = 0; i < items.length; i++) {
                EmfPathPoint a = new EmfPathPoint();
                a.setValue(BitOps.toInt(reader.readBytes(), 6));
                items[i] = a;
            }
        }
        w.setItems(items);

        // padding up to the next 4-byte boundary
        int i = 4 - (int)reader.getStream().getPosition() & 3;
        // The mask uses the absolute stream position. At position 10, (4 - 10) & 3 = 2, so two
        // bytes are read to reach 12. At 12 the result is 0 and nothing is read.
        if (i > 0) {
            w.setPadding(reader.readBytes(i));
        }
        return w;
    }

}
