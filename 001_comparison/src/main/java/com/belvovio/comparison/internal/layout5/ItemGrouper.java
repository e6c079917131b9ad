/*
 * Builds one counter item per record from named integer columns and files it into a shared map of
 * collections keyed by the item's second value. The constructor supplies the column names and the
 * map. Each handle call reads one record, so records with equal second values end up in the same
 * collection.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.platform.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.platform.switching.FieldLookup;

/**
 * Reads a record into an item and adds it to the list for its second value.
 */
class ItemGrouper implements AttributeHandler
{
    private static final FieldLookup LOOKUP = new FieldLookup(
        StringDecoder2.decode(new byte[] { }),
        StringDecoder2.decode(new byte[] { }),
        StringDecoder2.decode(new byte[] { }));

    private final CacheMap<Integer, ItemCollection<TripleCounter>> groups;
    private final String[] keys;

    ItemGrouper(String[] keys, CacheMap<Integer, ItemCollection<TripleCounter>> groups)
    {
        this.keys = keys;
        this.groups = groups;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handle(StringValueReader reader)
    {
        TripleCounter item = new TripleCounter();
        // The loop starts at 1, so column 0 is never read. Each other name picks a setter and is
        // read from the same column index. Names whose code is not 0, 1 or 2 set nothing.
        for (int i = 1; i < this.keys.length; i++)
        {
            int code = LOOKUP.codeOf(this.keys[i]);
            switch (code)
            {
                case 0: item.setThirdValue(reader.getIntAt(i)); break;
                case 1: item.setSecondValue(reader.getIntAt(i)); break;
                case 2: item.setFirstValue(reader.getIntAt(i)); break;
            }
        }
        ItemCollection[] bucketHolder = new ItemCollection[1];
        // The one-element holder receives any existing collection. On a miss, a new collection is
        // stored first, so the first record with second value 5 creates the collection that later
        // records with 5 reuse.
        boolean created = !this.groups.tryGetValue(item.getSecondValue(), bucketHolder);
        ItemCollection bucket = bucketHolder[0];
        if (created)
        {
            bucket = new ItemCollection();
            this.groups.set_Item(item.getSecondValue(), bucket);
        }
        bucket.addItem(item);
    }
}
