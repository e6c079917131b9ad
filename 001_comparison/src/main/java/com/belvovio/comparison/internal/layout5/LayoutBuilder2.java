/*
 * Turns ResultCaches entries into SourceDocument numbering definitions in the shared
 * DocumentContext. buildItems walks the entries and skips offsets already indexed. For each new
 * entry it picks a free id, collects the pending records whose span count matches the entry's
 * offset, and turns them into DataPoint revisions whose rank and parent are set by
 * propagateLevels. One ResultOptions is appended per level found. In template mode the revisions
 * are also attached to ComparisonElement documents found through the link table. The nextId
 * counter is instance state, so fallback ids keep counting across calls on the same builder.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.MapEntry;
import com.belvovio.comparison.internal.layout5.runtime.system.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.system.Formatter2;
import com.belvovio.comparison.internal.layout5.runtime.system.IntFormatter;
import com.belvovio.comparison.internal.layout5.runtime.system.ItemList;
import com.belvovio.comparison.internal.layout5.runtime.types.Operators;
import java.util.Iterator;

final class LayoutBuilder2 {
    private final ResultCaches dataSource;
    private final DocumentContext itemStore;
    private final CacheMap<Integer, ComparisonElement> linkTable;
    /**
     * Fallback id counter, used only when every key from the value cache is already taken; it
     * starts at 1 and increments after each use.
     */
    private int nextId = 1;

    LayoutBuilder2(DocumentContext store, ResultCaches source, CacheMap<Integer, ComparisonElement> table) {
        itemStore = store;
        dataSource = source;
        linkTable = table;
    }

    public final void buildItems(boolean isTemplate) {
        Iterator iterator = dataSource.getEntries().getEnumerator();
        try {
            while (iterator.hasNext()) {
                LabeledOffset queueItem = (LabeledOffset) iterator.next();
                // The offset is added to the indexed items a few lines below, so a repeated
                // buildItems call skips entries it already turned into numberings.
                if (dataSource.getIndexedItems().containsKey(queueItem.getOffset())) {
                    continue;
                }
                // The config is added to the numberings only at the end of this iteration, so the
                // next iteration's nextFreeId sees this id as taken.
                int elementIdx = nextFreeId();
                SourceDocument compareConfig = new SourceDocument();
                compareConfig.setFileName(IntFormatter.format(elementIdx));
                compareConfig.setSourcePath(queueItem.getLabel());
                // Default visibility.
                compareConfig.setHidden(false);

                ItemContext compareData = new ItemContext(queueItem, compareConfig);
                dataSource.getIndexedItems().addItem(queueItem.getOffset(), compareData);
                CacheMap<Integer, Integer> data = new CacheMap<Integer, Integer>();

                // Returns the deepest rank found, which is 0 when no pending record matches this
                // entry.
                int maxLevel = addElements(queueItem, compareConfig, data);
                // One options entry with mode 0 and level 4 per rank level; for example, records
                // nested three deep give three entries.
                for (int i = 0; i < maxLevel; i++) {
                    ResultOptions options = new ResultOptions();
                    options.setMode(0);
                    options.setLevel(4);

                    compareConfig.getOptions().add(options);
                }

                // Linking needs the ids map that addElements has just filled.
                if (isTemplate) {
                    linkRecords(queueItem, compareConfig, data);
                }

                itemStore.getNumberings().add(compareConfig);
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Makes one DataPoint per matching record. The point's level is the record's index, its index
     * is the column index taken as a parent reference, and its single value is the row index. ids
     * maps each level to the record index. parents keeps each point's original parent reference
     * for propagateLevels to read.
     */
    private int addElements(LabeledOffset item, SourceDocument config, CacheMap<Integer, Integer> ids) {
        ItemCollection<EntryData> records = collectRecords(item);
        CacheMap<DataPoint, ItemList<Integer>> parents = new CacheMap<DataPoint, ItemList<Integer>>();
        Iterator iterator = records.getEnumerator();
        try {
            while (iterator.hasNext()) {
                EntryData record = (EntryData) iterator.next();
                DataPoint value = new DataPoint();
                value.setIndex(record.getColumnIndex());
                value.setGroup(6);
                value.setLevel(record.getIndex());
                value.setValues(new ItemList<Double>(Double.valueOf(record.getRowIndex())));
                value.setText(record.getLabel());
                value.setName(record.getName());
                config.getRevisions().add(value);
                ids.addItem(value.getLevel(), record.getIndex());
                parents.addItem(value, new ItemList<Integer>(value.getIndex()));
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Single-element array used as an out parameter, so the recursion can raise the maximum it
        // shares.
        int[] refMaxLevel;
        propagateLevels(parents, null, (refMaxLevel = new int[] { 0 }));
        int maxLevel = refMaxLevel[0];
        // Runs only after propagateLevels has rewritten every reachable point's rank and index.
        config.getRevisions().refresh();
        return maxLevel;
    }

    /**
     * Scans every pending record and keeps those whose span count equals the entry's offset, in
     * pending order. Because buildItems calls it once per new entry, the total cost grows with
     * entries times pending records.
     */
    private ItemCollection<EntryData> collectRecords(LabeledOffset item) {
        ItemCollection<EntryData> result = new ItemCollection<EntryData>();
        Iterator iterator = dataSource.getPending().getEnumerator();
        try {
            while (iterator.hasNext()) {
                EntryData record = (EntryData) iterator.next();
                if (record.getSpanCount() == item.getOffset()) {
                    result.addItem(record);
                }
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Returns the first cached key that has no numbering in the context yet. When all keys are
     * taken it returns the counter instead, and that value is not looked up in the numberings.
     */
    private int nextFreeId() {
        Iterator iterator = ValueCache.getSlot9().valueIterator();
        try {
            while (iterator.hasNext()) {
                int key = Operators.unbox(iterator.next(), int.class).intValue();
                if (itemStore.getNumberings().getById(key) == null) {
                    return key;
                }
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return nextId++;
    }

    private void linkRecords(LabeledOffset queueItem, SourceDocument config, CacheMap<Integer, Integer> ids) {
        ItemCollection[] refLinks = { null };
        // tryGetValue fills refLinks[0] and reports success; links is copied out before the check
        // but only used after it.
        boolean notFound = !dataSource.getGroupedItems().tryGetValue(queueItem.getOffset(), refLinks);
        ItemCollection<TripleCounter> links = refLinks[0];
        if (notFound) {
            return;
        }

        Iterator iterator = links.getEnumerator();
        try {
            while (iterator.hasNext()) {
                TripleCounter link = (TripleCounter) iterator.next();
                // Links whose third value names no element in the link table are skipped.
                ComparisonElement other = DictionaryUtils.getValue(linkTable, link.getThirdValue());
                if (other == null) {
                    continue;
                }

                Iterator entries = config.getRevisions().iterator();
                try {
                    while (entries.hasNext()) {
                        DataPoint entry = (DataPoint) entries.next();
                        // Every revision level was put into ids by addElements, so this lookup
                        // finds an entry. Matching revisions are added to the element's document
                        // as a ChangeInfo2.
                        if (ids.get_Item(entry.getLevel()).intValue() == link.getFirstValue()) {
                            other.getDocument().add(new ChangeInfo2(config, entry));
                        }
                    }
                } finally {
                    if (Operators.isInstance(entries, Disposable.class)) {
                        ((Disposable) entries).dispose();
                    }
                }
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Recursive tree walk. With a null source it finds the roots, gives each rank 1 and index 0,
     * then recurses into it. With a source it finds the points whose original parent reference
     * equals the source's level, sets rank to the source's rank plus 1 and index to the source's
     * level, and recurses. Example: a root at level 5 with reference 0 and a point with reference
     * 5 get ranks 1 and 2, so the max is 2. References must form a tree: a chain that leads back
     * to itself recurses without end, and points not reachable from a root keep their rank and
     * index unchanged.
     */
    private static void propagateLevels(CacheMap<DataPoint, ItemList<Integer>> data, DataPoint source,
            final int[] maxLevel) {
        if (source == null) {
            Iterator iterator = data.entryIterator();
            try {
                while (iterator.hasNext()) {
                    MapEntry<DataPoint, ItemList<Integer>> entry = (MapEntry<DataPoint, ItemList<Integer>>) iterator.next();
                    final boolean noParent = entry.getValue().hasValue()
                            && ((Integer) entry.getValue().getValueAs(int.class)).intValue() == Integer.MIN_VALUE;
                    final boolean hasDefault = entry.getValue().hasValue()
                            && ((Integer) entry.getValue().getValueAs(int.class)).intValue() == 0;
                    // A root is a point whose reference is absent, Integer.MIN_VALUE or 0.
                    if (!entry.getValue().hasValue() || noParent || hasDefault) {
                        entry.getKey().setRank(1);
                        entry.getKey().setIndex(0);
                        maxLevel[0] = Formatter2.max(maxLevel[0], 1);
                        propagateLevels(data, entry.getKey(), maxLevel);
                    }
                }
            } finally {
                if (Operators.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        } else {
            Iterator iterator = data.entryIterator();
            try {
                while (iterator.hasNext()) {
                    MapEntry<DataPoint, ItemList<Integer>> entry = (MapEntry<DataPoint, ItemList<Integer>>) iterator.next();
                    if (entry.getValue().hasValue() &&
                            ((Integer) entry.getValue().getValueAs(int.class)).intValue() == source.getLevel()) {
                        entry.getKey().setRank(source.getRank() + 1);
                        entry.getKey().setIndex(source.getLevel());
                        maxLevel[0] = Formatter2.max(maxLevel[0], entry.getKey().getRank());
                        propagateLevels(data, entry.getKey(), maxLevel);
                    }
                }
            } finally {
                if (Operators.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }
}
