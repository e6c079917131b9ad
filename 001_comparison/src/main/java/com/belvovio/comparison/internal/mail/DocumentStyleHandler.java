/*
 * Writes a property item through the inherited writer, then stores the item's string value as a
 * byte stream named after its key, encoded with the name table's encoding.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.streams.ByteStream;

class DocumentStyleHandler extends ItemWriter2 {
    @Override
    public void writeItem(
            Storage o,
            com.belvovio.comparison.internal.enumsupport.streams.RandomAccessSource out,
            PropertyItem r,
            NameTable2 type) {
        super.writeItem(o, out, r, type);
        // The name table's handle starts null, so setHandle must run before this line.
        ByteStream s = new ByteStream(type.getHandle().getBytes(r.getStringValue()));
        o.putFile(StorageNames.formatValue(r.getKey()), s);
    }
}
