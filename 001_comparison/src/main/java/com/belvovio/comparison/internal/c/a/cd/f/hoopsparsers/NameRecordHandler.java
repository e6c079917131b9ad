/*
 * Reads a length-prefixed label into a LabelItem and, on attach, adds it to the geometry of the
 * top ParseContext. The length uses the same scheme as IndexRecordHandler. Attach returns true
 * without calling RecordParser's attach, even when the stack is empty.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.LabelItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

public class NameRecordHandler extends RecordParser {
    @Override
    public Shape2 createObject() {
        return new LabelItem();
    }

    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        LabelItem nameRecord = TypeUtils.tryCast(item, LabelItem.class);
        if (nameRecord == null)
            return false;
        if (parser.getReader() == null) {
            return false;
        }
        try {
            // Length is a byte; 255 means an int follows, 254 an unsigned short.
            int count = parser.getReader().readBytes(1)[0] & 0xFF;
            if (count == 255) {
                count = parser.getReader().readInt();
            } else if (count == 254) {
                // Example: prefix 254 followed by an unsigned short of 300 reads 300 characters.
                count = parser.getReader().readUnsignedShort() & 0xFFFF;
            }
            // OutOfMemoryError is caught as well, so a huge declared length ends in a false result
            // rather than an error thrown to the caller.
            nameRecord.setLabel(parser.getReader().readString(count));
            return true;
        } catch (RuntimeException | OutOfMemoryError exception) {
            return false;
        }
    }

    @Override
    public boolean attach(HoopsParser parser, Shape2 item) {
        if (parser == null) {
            return false;
        }
        LabelItem nameRecord = TypeUtils.tryCast(item, LabelItem.class);
        if (nameRecord == null)
            return false;
        if (parser.getStack().size() > 0) {
            ((ParseContext) parser.getStack().peek()).getGeometry().addLabel(nameRecord);
        }
        return true;
    }
}
