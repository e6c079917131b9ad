package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.common.modules.layout.system.collections.CacheBucket;
import com.belvovio.comparison.internal.common.modules.layout.system.collections.CacheMap;
import com.belvovio.comparison.internal.common.modules.layout.system.collections.IntegerMap;
import com.belvovio.comparison.internal.common.modules.layout.system.collections.ItemAccess;
import com.belvovio.comparison.internal.common.modules.layout.system.collections.ItemCollection;
import com.belvovio.comparison.internal.common.modules.layout.system.diagnostics.ContentSource;
import com.belvovio.comparison.internal.common.modules.layout.system.types.DateTime;
import com.belvovio.comparison.internal.common.modules.layout.system.types.Formatter2;

import java.util.Comparator;

/**
 * Index for items of type segment
 */
final class ItemIndex {
    /**
     * Segments grouped by state, then keyed by end point
     */
    private final IntegerMap<Byte, CacheBucket<DateTime, ItemCollection<Segment>>> itemsByType = new CacheMap<>();
    private static final ItemComparer keyComparer = new ItemComparer();

    private static final class ItemComparer implements Comparator<DateTime> {
        @Override
        public final int compare(DateTime x, DateTime y) {
            return x.compareTo(y.getTicks());
        }
    }

    /**
     * Add the segment in the index
     */
    public final void add(Segment item) {
        byte key = item.getState();
        CacheBucket[] tempRef_itemsByType = {null};
        boolean tempVar = !itemsByType.tryGetValue(key, tempRef_itemsByType);
        CacheBucket<DateTime, ItemCollection<Segment>> p_itemsByType = tempRef_itemsByType[0];

        if (tempVar) {
            itemsByType.set_Item(key, new CacheBucket<DateTime, ItemCollection<Segment>>());
            ItemCollection<Segment> itemList = new ItemCollection<Segment>(1);
            itemList.addItem(item);

            itemsByType.get_Item(key).addItem(item.getEndPoint().getTicks(), itemList);
        } else {

            ItemCollection[] i = {null};
            boolean isExisted = !p_itemsByType.tryGetValue(item.getEndPoint().getTicks(), i);
            ItemCollection<Segment> items = i[0];
            if (isExisted) {

                items = new ItemCollection<Segment>();
                p_itemsByType.set_Item(item.getEndPoint().getTicks(), items);
            }

            items.addItem(item);
        }
    }

    /**
     * Clear
     */
    final void clear() {
        itemsByType.clear();
    }

    /**
     * Find an index for the key
     */
    private static int findIndex(DateTime key, CacheBucket<DateTime, ItemCollection<Segment>> itemList) {
        int index = CollectionHelper.binarySearch(itemList.getItems(), 0, itemList.getItems().size(), key.getStartPoint().getTicks(), keyComparer);
        if (index < 0) {
            // not found: take the key before the insertion point, but never below zero
            index = Formatter2.max(0, ~index - 1);
        }

        return index;
    }

    /**
     * Get a cursor of the values within the given range
     */
    final Cursor getRange(CalendarRule layout, byte key, DateTime etag, DateTime range) {
        CacheBucket[] tempRef_itemsByType = {null};
        boolean tempVar = !itemsByType.tryGetValue(key, tempRef_itemsByType);
        CacheBucket<DateTime, ItemCollection<Segment>> p_itemsByType = tempRef_itemsByType[0];
        if (tempVar) {
            // no segment with this state, return empty
            return new Cursor();
        }

        int startIndex = findIndex(etag.getStartPoint().getTicks(), p_itemsByType);

        if (startIndex == p_itemsByType.size()) {
            // no segment with a range that ends after the requested range start
            return new Cursor();
        }

        // construct an iterator that enumerates the segments in the requested range
        // starting from the first segment that intersects with the range
        PropertyIterator iterator = new PropertyIterator(p_itemsByType, startIndex, range.getTicks());

        // build the cursor from the rule and the segments of the range
        Cursor c = CursorBuilder.build(layout, etag.getTicks(), range.getTicks(), iterator);
        return c;
    }

    /**
     * Remove the segment
     */
    public final void remove(Segment item) {
        CacheBucket[] tempRef_itemsByType = {null};
        ItemCollection[] i = {null};
        boolean tempVar = itemsByType.tryGetValue(item.getState(), tempRef_itemsByType);

        boolean isExisted = false;
        if (tempVar && ((tempRef_itemsByType[0].tryGetValue(item.getEndPoint().getTicks(), i))) ) {
            isExisted = true;
        }

        ItemCollection<Segment> items = i[0];

        if (isExisted) {
            items.removeItem(item);

            if (items.size() == 0) {
                itemsByType.get_Item(item.getState()).removeItemByKey(item.getEndPoint().getTicks());
            }
        }
    }

    /**
     * Get all the segments one after another that are in the given time range
     * Segments do not have to fit into the range in their entirety
     */
    public final ItemAccess<Segment> select(byte state, DateTime etag, DateTime range) {

        if (DateTime.isReversed(etag, range)) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[]{}));
        }

        CacheBucket[] tempRef_itemsByType = {null};
        boolean tempVar = !itemsByType.tryGetValue(state, tempRef_itemsByType);
        CacheBucket<DateTime, ItemCollection<Segment>> p_itemsByType = tempRef_itemsByType[0];


        if (tempVar) {
            // no segment with this state, return empty
            return new ItemCollection<Segment>();
        }

        // the end points of the segments with the given state
        ItemCollection<DateTime> keyList = new ItemCollection<DateTime>(p_itemsByType.getItems());

        // find the index of the first end point at or after the requested range start
        int startIndex = keyList.binarySearch(etag.getTicks());
        if (startIndex < 0) {
            startIndex = ~startIndex;
        }

        if (startIndex == keyList.size()) {
            // no range that ends after the requested range start
            return new ItemCollection<Segment>();
        }

        // find the index of the last end point at or before the requested range end
        int endIndex = keyList.binarySearch(range.getTicks());
        if (endIndex < 0) {
            endIndex = ~endIndex - 1;
        }

        if (endIndex == -1) {
            // no range that ends before the requested range end
            return new ItemCollection<Segment>();
        }

        ContentSource.check(((endIndex - startIndex + 1) >= 0), StringDecoder.decode(new byte[]{}));
        ItemCollection<DateTime> range1 = keyList.slice(startIndex, endIndex - startIndex + 1);

        ItemCollection<Segment> target = new ItemCollection<Segment>();
        {
            for (int i = 0; i < range1.size(); i++) {
                DateTime recordI = range1.getAt(i);
                for (int r = 0; r < p_itemsByType.get_Item(recordI.getTicks()).size(); r++) {
                    if (DateTime.isAtOrBefore(p_itemsByType.get_Item(recordI.getTicks()).getAt(r).getStartPoint(), range)) {
                        target.addItem(p_itemsByType.get_Item(recordI.getTicks()).getAt(r));
                    }
                }
            }
        }
        return target;
    }
}
