/*
 * Maps a key string to an index from 0 to 9 through a fixed ten-entry table that is built once,
 * when the class is initialised.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EmptyValues;

class KeyIndexLookup
{
    private static final IntegerMap<String, Integer> codeMap = buildCodeMap();

    public static int lookupIndex(String key)
    {
        // The key is normalised with EmptyValues.normalize before the lookup, and the stored
        // Integer is unboxed to int.
        return codeMap.get_Item(EmptyValues.normalize(key)).intValue();
    }

    private static IntegerMap<String, Integer> buildCodeMap()
    {
        // Keys come from StringDecoder and receive the values 0 through 9 in insertion order.
        IntegerMap<String, Integer> map = new CacheMap<String, Integer>();
        map.addItem(StringDecoder.decode(new byte[] {}), 0);
        map.addItem(StringDecoder.decode(new byte[] {}), 1);
        map.addItem(StringDecoder.decode(new byte[] {}), 2);
        map.addItem(StringDecoder.decode(new byte[] {}), 3);
        map.addItem(StringDecoder.decode(new byte[] {}), 4);
        map.addItem(StringDecoder.decode(new byte[] {}), 5);
        map.addItem(StringDecoder.decode(new byte[] {}), 6);
        map.addItem(StringDecoder.decode(new byte[] {}), 7);
        map.addItem(StringDecoder.decode(new byte[] {}), 8);
        map.addItem(StringDecoder.decode(new byte[] {}), 9);
        return map;
    }
}
