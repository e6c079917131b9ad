/*
 * Associates byte codes with strings through a static map filled once when the class is
 * initialized. Each string comes from StringDecoder.decode over a one-byte array.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.core.collections.HashCacheMap;

final class SegmentSource implements RecordSource<Segment> {
    private static final CacheMap<Byte, String> STRINGS_BY_CODE = new HashCacheMap<>();

    static {
        // The codes used are 0, 2, 4, 6, 8 and 25. decode changes the array it is given, which
        // here is always a fresh literal.
        STRINGS_BY_CODE.addItem((byte) 0, StringDecoder.decode(new byte[]{-59}));
        STRINGS_BY_CODE.addItem((byte) 2, StringDecoder.decode(new byte[]{-60}));
        STRINGS_BY_CODE.addItem((byte) 4, StringDecoder.decode(new byte[]{-57}));
        STRINGS_BY_CODE.addItem((byte) 6, StringDecoder.decode(new byte[]{-58}));
        STRINGS_BY_CODE.addItem((byte) 8, StringDecoder.decode(new byte[]{-64}));
        STRINGS_BY_CODE.addItem((byte) 25, StringDecoder.decode(new byte[]{-51}));
    }
}
