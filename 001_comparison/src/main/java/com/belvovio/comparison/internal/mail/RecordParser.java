/*
 * Reads a binary list of property groups into an ItemList4: a leading 32-bit value, then repeated
 * blocks, each made of an entry count followed by that many property entries. Two layouts are
 * supported, and parse uses the compact one.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.streams.ByteStream;
import com.belvovio.comparison.internal.ported.runtime.core.impl.io.BitReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.logging.ErrorLogger;

class RecordParser {
    static ItemList4 parse(byte[] b) {
        return parseRecords(b, true);
    }

    static ItemList4 parseRecords(byte[] b, boolean isMacLineEncoding) {
        BitReader reader = new BitReader(new ByteStream(b));
        ItemList4 list = new ItemList4(null);
        int i = 0;
        try {
            long tcln = reader.readUInt32();
            // In the wider layout, each 32-bit field is followed by 4 more bytes that are read and
            // discarded.
            if (!isMacLineEncoding)
                reader.readUInt32();
            long count;
            while (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength()) {
                count = reader.readUInt32();
                if (!isMacLineEncoding)
                    reader.readUInt32();
                AddressSpec group = new AddressSpec();
                // the count is an unsigned 32-bit value
                for (; (count & 0xFFFFFFFFL) > 0L; count--) {
                    PropertyEntry item = new PropertyEntry(reader, null, (isMacLineEncoding));
                    PropertyValue p = item.getProperty();
                    // Entries of types 3, 30 and 258 get their flag set; all other types are left
                    // as read.
                    switch (item.getType()) {
                        case 3:
                        case 30:
                        case 258:
                            p.setFlag(true);
                            break;
                        default:
                            break;
                    }
                    group.add(p);
                    // Each entry adds two companion properties: one derived from the leading
                    // value, for example 1 * 3 + 2399141888 = 2399141891, and one holding the
                    // block index i.
                    group.add(PropertyValue.create(267780354L, CodePageUtil.toUnsignedValue((tcln & 0xFFFFFFFFL) * 3L + 2399141888L)));
                    group.add(PropertyValue.createNumeric(805306371L, i & 0xFFFFFFFFL, 0L));
                }
                list.add(group);
                i++;
            }
        } catch (RuntimeException e) {
            // A failure stops parsing; groups already finished are still returned, the group in
            // progress is dropped, and the reader is closed either way.
            ErrorLogger.log(e.getMessage());
        } finally {
            reader.close();
        }
        return list;
    }
}
