/*
 * Builds, once when the class initializes, a static table that maps integer codes to strings
 * produced by StringDecoder. The private helper buildCodeNames fills a fresh CacheMap, and its
 * result is assigned a single time to a final field.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;

final class LookupTable3 extends AbstractMetafileRecord {

    /**
     * Keyed by code; a code not added in buildCodeNames has no entry.
     */
    private static final CacheMap<Integer, String> codeNames = buildCodeNames();

    /**
     * Adds 27 entries: 0, 2, 3, 5, the even codes 22 to 40, then 9, 11, 12 and the odd codes 23 to
     * 41. No key repeats, so no addItem call is given a key that was already added.
     */
    private static CacheMap<Integer, String> buildCodeNames() {
        CacheMap<Integer, String> result = new CacheMap<Integer, String>();

        result.addItem(0, StringDecoder.decodeString(new byte[] {}));
        result.addItem(2, StringDecoder.decodeString(new byte[] {}));
        result.addItem(
            3,
            StringDecoder.decodeString(new byte[] {}));
        result.addItem(5, StringDecoder.decodeString(new byte[] {}));
        result.addItem(22, StringDecoder.decodeString(new byte[] {}));
        result.addItem(24, StringDecoder.decodeString(new byte[] {}));
        result.addItem(26, StringDecoder.decodeString(new byte[] {}));
        result.addItem(28, StringDecoder.decodeString(new byte[] {}));
        result.addItem(30, StringDecoder.decodeString(new byte[] {}));
        result.addItem(32, StringDecoder.decodeString(new byte[] {}));
        result.addItem(34, StringDecoder.decodeString(new byte[] {}));
        result.addItem(36, StringDecoder.decodeString(new byte[] {}));
        result.addItem(38, StringDecoder.decodeString(new byte[] {}));
        result.addItem(40, StringDecoder.decodeString(new byte[] {}));
        // In the second group, each odd code from 23 to 41 sits one above an even code from the
        // first group.
        result.addItem(9, StringDecoder.decodeString(new byte[] {}));
        result.addItem(11, StringDecoder.decodeString(new byte[] {}));
        result.addItem(12, StringDecoder.decodeString(new byte[] {}));
        result.addItem(23, StringDecoder.decodeString(new byte[] {}));
        result.addItem(25, StringDecoder.decodeString(new byte[] {}));
        result.addItem(27, StringDecoder.decodeString(new byte[] {}));
        result.addItem(29, StringDecoder.decodeString(new byte[] {}));
        result.addItem(31, StringDecoder.decodeString(new byte[] {}));
        result.addItem(33, StringDecoder.decodeString(new byte[] {}));
        result.addItem(35, StringDecoder.decodeString(new byte[] {}));
        result.addItem(37, StringDecoder.decodeString(new byte[] {}));
        result.addItem(39, StringDecoder.decodeString(new byte[] {}));
        result.addItem(41, StringDecoder.decodeString(new byte[] {}));

        return result;
    }
}
