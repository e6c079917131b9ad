/*
 * Overrides string encoding so that text is written as UTF-16 bytes behind a two-byte count of
 * 16-bit units, with no code page byte; all other value kinds keep XRecordEncoder's rules.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;

class XRecordUnicodeEncoder extends XRecordEncoder {

    public XRecordUnicodeEncoder(CadXRecord record, ObjectContext context) {
        super(record, context);
    }

    @Override
    protected void encodeString(String text) {
        MemoryStream stream = new MemoryStream();
        try {
            byte[] value = CadBitPacker.encodeUtf16(text, context.getEncoding());
            // The count is half the byte length: 6 encoded bytes give a prefix of 3.
            byte[] truncated = CadBitPacker.toBytes((short) (value.length / 2));
            stream.write(truncated, 0, truncated.length);
            stream.write(value, 0, value.length);
            append(stream.toArray());
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }

}
