/*
 * Parses id and location int pairs from a byte slice into a map, keeping the first location seen
 * for each id.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;

class TableParser
{
    private final IntegerMap<Integer, Integer> entries = new CacheMap<Integer, Integer>();

    public TableParser(ByteSlice data)
    {
        if (data.isNonEmpty())
            parseTable(data.copy());
    }

    public final IntegerMap<Integer, Integer> getEntries()
    {
        return entries;
    }

    private void parseTable(ByteSlice data)
    {
        // The header holds the total size at byte 0 and the pair count at byte 4, and the pairs
        // start at byte 8. If the declared size differs from the slice size, the map stays empty.
        int size = BinaryValueConverter.readInt(data.copy(), 0);
        int count = BinaryValueConverter.readInt(data.copy(), 4);
        int position = 8;

        if (data.size() != size)
        {
            return;
        }

        for (int i = 0; i < count; ++i, position += 8)
        {
            // With size 24 and count 3, pairs sit at 8 and 16; the third, at 24, stops the loop
            // because 32 exceeds 24.
            if (position + 8 > size) /* Oops, not something expected. */
            {
                break;
            }

            int id = BinaryValueConverter.readInt(data.copy(), position);
            int loc = BinaryValueConverter.readInt(data.copy(), position + 4);

            // Duplicate ids keep their first location.
            if (!entries.containsKey(id))
            {
                entries.addItem(id, loc);
            }
        }
    }
}
