/*
 * Maps integer keys of at least 65535 to offsets and tracks the furthest end reached by any added
 * range. addOffset stores a as the offset and raises position to a+b if that is larger. findOffset
 * and validatedOffset throw when a key is absent, while getOffsetOrDefault and tryGetOffset report
 * absence without throwing.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.lang.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.lang.Formatter2;

final class OffsetTable
{
    private int position;

    private final CacheMap<Integer, Integer> offsets;

    public OffsetTable() { offsets = new CacheMap<Integer, Integer>(); }

    /**
     * Keys below 65535 are rejected before anything is stored. Example: adding (70000, 100, 20)
     * when position is 50 stores 100 and sets position to 120.
     */
    public final void addOffset(int key, int a, int b)
    {
        if (key < 65535)
            throw new FormatArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        offsets.addItem(key, a);
        setPosition(Formatter2.max(getPosition(), a + b));
    }

    public final int getPosition() { return position; }

    private void setPosition(int v) { position = v; }

    public final int lookupOffset(int key) { return findOffset(key); }

    public final int findOffset(int key)
    {
        Integer[] val = new Integer[] { 0 };
        boolean absent = !offsets.tryGetValue(key, val);
        // val starts at 0, so res is 0 when the key is missing, but that case throws before
        // returning.
        int res = val[0];
        if (absent)
            throw new FormatArgumentException(EmptyValues.concat(new String[] {}));
        return res;
    }

    public final int validatedOffset(int position)
    {
        int p = position;
        if (p < 65535)
            throw new FormatArgumentException(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {}));
        return findOffset(p);
    }

    public final int getOffsetOrDefault(int key, int fallback)
    {
        return DictionaryUtils.getValueOrDefault(offsets, key, fallback).intValue();
    }


    public final boolean tryGetOffset(int key, Integer[] outValue) { return offsets.tryGetValue(key, outValue); }

}
