/*
 * Handles a record whose four-byte payload is read and discarded, so only the stream position
 * advances. It creates a ClearItem. Attach is not overridden, so attaching falls through to
 * RecordParser.
 */
package com.belvovio.comparison.internal.c.a.cd.f.hoopsparsers;

import com.belvovio.comparison.internal.vendor.lib.cad.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ClearItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader.HoopsParser;

/** HOOPS parsing implementation. */
public class ResetRecordHandler extends RecordParser {
    /** Create object to be attached to the classes object tree. */
    @Override
    public Shape2 createObject() {
        return new ClearItem();
    }

    /** Parses next records using provided parser. */
    @Override
    public boolean read(HoopsParser parser, Shape2 item) {
        if (parser == null)
            return false;
        // The item must still be a ClearItem although nothing is stored in it; a wrong item
        // returns false without consuming any bytes.
        if ((ClearItem) TypeUtils.tryCast(item, ClearItem.class) == null)
            return false;
        if (parser.getReader() == null)
            return false;
        try {
            parser.getReader().readInt();
            return true;
        } catch (RuntimeException exception) {
            return false;
        }
    }
}
