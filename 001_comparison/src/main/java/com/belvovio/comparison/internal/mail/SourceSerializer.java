/*
 * Serializes calendar events. Writing formats payload with ValueWriter and encodes it with the
 * default encoding, while reading runs CalendarReader2 and stores the result in sourceList.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.io.TextReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BooleanParser;
import com.belvovio.comparison.internal.mail.system.serialization.AttributeWriter;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.system.text.ParamBuilder;

class SourceSerializer extends JsonStreamSerializer {

    protected CalendarEvent sourceList;

    @Override
    protected void writeAttributes(AttributeWriter fileStream) {
        // The attribute is written only when flagged is true, so a false flag leaves no attribute
        // at all.
        if (flagged)
            fileStream.writeAttribute(StringDecoder.decode(new byte[]{}), BooleanParser.format(flagged));
    }

    protected CalendarEvent payload;
    protected boolean flagged;

    @Override
    protected byte[] serializeContent() {
        String data = new ValueWriter().formatItem(payload);
        return ByteEncodings.getDefault().getBytes(data);
    }

    @Override
    protected void readContent(TextReader reader, ParamBuilder roundTripToken) {
        // The holder starts with the current sourceList and is read back after readEvents, which
        // may keep that value or replace it.
        CalendarEvent[] calendarEvent = {sourceList};
        new CalendarReader2().readEvents(reader, calendarEvent);
        sourceList = calendarEvent[0];
    }
}
