/*
 * Parses the plain shapes variant of a shape font. After two 2-byte fields that are read and
 * discarded, it reads a count and a directory of code and length pairs. It then reads each shape's
 * bytes in directory order, because the data follows the directory contiguously with no offsets.
 * Shape 0, if present, supplies the name and metrics.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.imaging.cad.engine.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.imaging.cad.engine.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class ShapesFontData extends ShxFontBase {
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void parse(ByteStreamReader reader) {
        reader.readBytes(2);
        reader.readBytes(2);
        // Narrowed to short, so a stored count above 32767 is negative and no entries are read.
        short shapeCount = (short) ByteArrayUtil.toInt16(reader.readBytes(2), 0);

        ItemList<ShapeEntry> entries = new ItemList<ShapeEntry>();
        for (int i = 0; i < shapeCount; i++) {
            ShapeEntry entry = new ShapeEntry();
            entry.code = ByteArrayUtil.toUInt16(reader.readBytes(2), 0);
            entry.length = ByteArrayUtil.toUInt16(reader.readBytes(2), 0);
            entries.addItem(entry);
        }

        Iterator iterator = entries.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeEntry entry = (ShapeEntry) iterator.next();
                shapeBytes.set_Item((long) (entry.code & 0xFFFF), reader.readBytes(entry.length & 0xFFFF));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Header layout is the name bytes up to the first zero, then ascent, descent and height.
        // For example, a zero at index 3 puts ascent at index 4, descent at 5 and height at 6.
        if (shapeBytes.containsKey(0L)) {
            byte[] header = shapeBytes.get_Item(0L);
            int offset = ArrayUtils.indexOf(ArrayUtils.toObjectArray(header), Byte.valueOf((byte) 0));
            fontName = AsciiDecoder.getInstance().decode(header, 0, offset);

            offset++;
            ascent = header[offset];
            offset++;
            descent = header[offset];

            offset ++;
            height = header[offset] & 0xFF;
        }
        else {
            // Without a header shape, ascent falls back to 10, and fontName, descent and height
            // keep their field defaults of null and 0.
            ascent = 10;
        }
    }
}
