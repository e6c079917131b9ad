/*
 * Encodes XRecord values like XRecordEncoder, except that group codes 280 to 289 keep only the
 * first byte of their binary data.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;
import com.belvovio.comparison.internal.c.a.cd.f.ht.ObjectContext;

class XRecordByteEncoder extends XRecordEncoder {

    public XRecordByteEncoder(CadXRecord record, ObjectContext context) {
        super(record, context);
    }

    @Override
    protected void encodeValue(CadCodeValue value) {
        // Group codes 280-289 are stored as a single byte
        if (value.getCode() >= 280 && value.getCode() <= 289) {
            // Needs at least one byte of binary data; any bytes after the first are dropped.
            byte[] data = value.getBinaryData();
            append(new byte[] { data[0] });
        } else {
            super.encodeValue(value);
        }
    }

}
