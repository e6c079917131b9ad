/*
 * Writes a shape's TextContent as its type code followed by a length-prefixed ASCII string of at
 * most 255 bytes. Null or empty content is written as a single zero length byte.
 */
package com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers;

import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.TextContent;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.text.AsciiDecoder;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class EncodedImageRecordWriter extends RecordWriterBase {

    @Override
    public boolean matches(InputSource2 InputSource2, Shape2 shape) {
        if (InputSource2 == null)
            return false;

        TextContent lineDef = TypeUtils.findOfType(shape, TextContent.class);
        if (lineDef == null)
            return false;

        if (!writeRecordType(InputSource2, shape))
            return false;

        if (StringUtils.isNullOrEmpty(lineDef.getContent()))
            return writeByte(InputSource2, (byte) 0);

        // Content that does not fit a single length byte is written as empty
        byte[] bytes = AsciiDecoder.getDefault().decode(lineDef.getContent());
        // 0xFF is the largest value one unsigned length byte holds. For example, content that
        // decodes to 300 bytes writes only the 0 byte, and the method still reports success when
        // that write succeeds.
        if (bytes.length > 0xFF)
            return writeByte(InputSource2, (byte) 0);
        else {
            if (!writeByte(InputSource2, (byte) bytes.length))
                return false;
            if (!writeBytes(InputSource2, bytes))
                return false;
        }

        return true;
    }
}
