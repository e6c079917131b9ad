/*
 * Writes a StringItem as its type code followed by its text as default-ASCII bytes and a
 * terminating line feed.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.StringItem;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class TextLineRecordWriter extends RecordWriterBase {
    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        StringItem stringMarker = TypeUtils.findOfType(shape, StringItem.class);
        if (stringMarker == null)
            return false;

        // A null or empty text makes writeString return false after this type code byte has
        // already been written.
        if (!writeRecordType(InputSource2, shape))
            return false;

        // The text is terminated with a line feed
        if (!writeString(InputSource2, stringMarker.getText(), new byte[]{(byte) 0x0A}))
            return false;

        return true;
    }
}
