/*
 * Reads a pen record field by field in stream order. It ends with brush data whose layout is
 * chosen by the flags int read first.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.core.vendor.shared.platform.system.io.InputReader;
import com.belvovio.comparison.internal.core.vendor.shared.platform.drawing.imaging.fileformats.vector.metafile.emfplus.objects.EmfPenRecord;

class PenReader2 {

    public static EmfPenRecord readPen(InputReader reader) {
        EmfPenRecord n = new EmfPenRecord();
        n.setFlags(reader.readInt());
        n.setStyle(reader.readInt());
        n.setBounds(RectReader.readRect(reader).toBounds());
        n.setWidth(PrimitiveReader.readInt(reader));
        n.setHeight(PrimitiveReader.readInt(reader));
        n.setMiterLimit(reader.readInt());
        n.setDashStyle(reader.readInt());
        // This call must stay last, because BrushDataReader reads a variable number of parts
        // depending on the flags. For example, flags 0x18 adds two extended parts.
        n.setBrushData(new BrushDataReader(n.getFlags()).readBrushData(reader));
        return n;
    }
}
