/*
 * Writes a property item through the inherited writer, then stores the item's string value as a
 * byte stream named after the item's key.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.streams.ByteStream;
import com.belvovio.comparison.internal.ported.runtime.core.impl.encoding.ByteEncodings;

class DefaultStyleHandler extends ItemWriter2 {
    @Override
    public void writeItem(
            Storage o,
            com.belvovio.comparison.internal.enumsupport.streams.RandomAccessSource out,
            PropertyItem r,
            NameTable2 type) {
        super.writeItem(o, out, r, type);
        // This uses the default byte encoding and ignores the encoding held by the name table.
        ByteStream s = new ByteStream(ByteEncodings.getDefault().getBytes(r.getStringValue()));
        o.putFile(StorageNames.formatValue(r.getKey()), s);
    }
}
