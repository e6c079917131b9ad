/*
 * Parses one entry record from a byte source. After a fixed 28-byte prefix it reads a
 * length-prefixed name. Unless the name equals a fixed decoded string, it then reads a value
 * length, a timestamp in ticks, the value and a second length-prefixed string. Only the name and
 * value are exposed.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.io.BinaryStreamReader;
import com.belvovio.comparison.internal.fields.system.lang.StringUtils;

final class EntryHeader {
    public static final String MARKER = StringUtils.concat(new String[]{"", StringDecoder.decode(new byte[]{})});

    EntryHeader(com.belvovio.comparison.internal.fields.system.io.ByteSource dataSource) {
        BinaryStreamReader reader = new BinaryStreamReader(dataSource);
        reader.skipBytes(28);
        int nameLength = reader.readInt32();
        name = StringUtils.fromCharRange(reader.readChars(nameLength), 0, nameLength - 1);
        // In this branch nothing past the name is read, so length and timestamp stay 0.
        if (StringUtils.areEqual(name, StringDecoder.decode(new byte[]{}))) {
            value = StringDecoder.decode(new byte[]{});
            altValue = StringDecoder.decode(new byte[]{});
        } else {
            // The reads must stay in this order because the reader advances through the source one
            // field after another.
            length = reader.readInt32();
            timestamp = reader.readDateTime().getTicks();
            value = StringUtils.fromCharRange(reader.readChars(length), 0, length - 1);
            int altLength = reader.readInt32();
            altValue = StringUtils.fromCharRange(reader.readChars(altLength), 0, altLength - 1);
        }
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    private String name;
    private String value;
    private String altValue;
    private long timestamp;
    private int length;
}
