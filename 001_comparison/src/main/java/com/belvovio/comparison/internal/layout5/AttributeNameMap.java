/*
 * Holds two static tables that are built once, when the class loads. The first is a cache map from
 * decoded strings to integer codes. The second is a field lookup over ten decoded strings. Both
 * are private to this final class.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.runtime.FieldLookup;

final class AttributeNameMap implements AttributeKeys {

    private final static CacheMap<String, Integer> NAME_CODES = buildCodeMap();

    /**
     * Adds ten string-to-code pairs in a fixed order. All codes except the last, 0x24013da, fall
     * between 0x2400000 and 0x2400045. The map is returned only after every pair is in.
     */
    private static CacheMap<String, Integer> buildCodeMap() {
        CacheMap<String, Integer> cacheMap = new CacheMap<>();
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x2400008);
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x2400000);
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x2400001);
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x2400002);
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x2400003);
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x2400045);
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x2400009);
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x240000c);
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x240000d);
        cacheMap.addItem(StringDecoder.decode(new byte[]{}), 0x24013da);

        return cacheMap;
    }

    /**
     * Holds ten names, the same count as the pairs put into NAME_CODES.
     */
    private final static FieldLookup NAMES = new FieldLookup(
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));

}
