/*
 * Reads a length-prefixed string into a TextRun and, on attach, passes it to addText on the top
 * ParseContext. Unlike most handlers here, attach returns true without calling RecordParser's
 * attach, and it also returns true when the stack is empty and the text is dropped.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.TextRun;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.ParseContext;

/**
 * HOOPS parsing implementation.
 */
public class IndexRecordHandler extends RecordParser {
    /**
     * Create object to be attached to the classes object tree.
     */
    @Override
    public Shape2 createObject() {
        return new TextRun();
    }

    /**
     * Parses next records using provided parser.
     */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        TextRun name = TypeUtils.tryCast(item, TextRun.class);
        if (name == null)
            return false;
        if (parser.getReader() == null)
            return false;
        try {
            // Length is a byte; 255 means an int follows, 254 an unsigned short.
            int count = parser.getReader().readBytes(1)[0] & 0xFF;
            // Example: a first byte of 12 reads 12 characters, so counts up to 253 fit in the
            // single byte; 255 switches to a four-byte count.
            if (count == 255) {
                count = parser.getReader().readInt();
            } else if (count == 254) {
                // The mask keeps the count non-negative, in 0 to 65535.
                count = parser.getReader().readUnsignedShort() & 0xFFFF;
            }
            name.setText(parser.getReader().readString(count));
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }

    /**
     * Attaches item to the classes object tree.
     */
    @Override
    public boolean attach(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        TextRun name = TypeUtils.tryCast(item, TextRun.class);
        if (name == null)
            return false;
        if (parser.getStack().size() > 0) {
          ((ParseContext)parser.getStack().peek()).addText(name);
        }
        // Returning here skips the base class's attach step for every text run.
        return true;
    }
}
