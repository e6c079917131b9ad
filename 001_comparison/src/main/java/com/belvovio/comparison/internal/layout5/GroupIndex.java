/*
 * Builds an index once, in the constructor, that maps each TextRun to the ComparisonSession
 * objects whose getTextRun returns it. The sessions come from every collection held in the
 * integer-keyed source map. Sessions with no run are skipped, and so are sessions whose run's
 * BooleanPair flag property has a true left value. getGroup then reads from the finished map and
 * never rebuilds it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.collections.KeyValuePair;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;

import java.util.Iterator;

final class GroupIndex {
    private final CacheMap<Integer, ItemCollection<ComparisonSession>> source;
    private CacheMap<TextRun, ItemCollection<ComparisonSession>> grouped;

    public GroupIndex(CacheMap<Integer, ItemCollection<ComparisonSession>> sourceMap) {
        this.source = sourceMap;
        buildGroups();
    }

    private void buildGroups() {
        CacheMap<TextRun, ItemCollection<ComparisonSession>> groups = new CacheMap();
        Iterator iterator = this.source.entryIterator();

        try {
            while(iterator.hasNext()) {
                ItemCollection items = (ItemCollection)((KeyValuePair)iterator.next()).getValue();
                Iterator innerIterator = items.itemIterator();

                try {
                    while(innerIterator.hasNext()) {
                        ComparisonSession session = (ComparisonSession)innerIterator.next();
                        TextRun key = session.getTextRun();
                        if (key != null) {
                            // The flag pair is read from the run on every session, so sessions
                            // that share a run are all checked against that run's current
                            // property.
                            BooleanPair flag = (BooleanPair)key.getProperty(BooleanPair.class, PropertyNames.flag.getKey());
                            if (!flag.getLeft()) {
                                // tryGetValue fills holder[0] when the run already has a group. On
                                // a miss, a new collection is stored first so that later sessions
                                // with the same run are added to it.
                                ItemCollection[] holder = new ItemCollection[]{null};
                                boolean isNew = !groups.tryGetValue(key, holder);
                                ItemCollection collection = holder[0];
                                if (isNew) {
                                    collection = new ItemCollection();
                                    groups.set_Item(key, collection);
                                }

                                collection.addItem(session);
                            }
                        }
                    }
                } finally {
                    // Disposing in finally closes a CloseableIterator even when the inner loop
                    // throws; other iterator types are left alone.
                    if (Iterables.isType(innerIterator, CloseableIterator.class)) {
                        ((CloseableIterator)innerIterator).dispose();
                    }

                }
            }
        } finally {
            if (Iterables.isType(iterator, CloseableIterator.class)) {
                ((CloseableIterator)iterator).dispose();
            }
        }

        // The field is set only after both loops complete, so an exception during the build leaves
        // grouped unassigned.
        this.grouped = groups;
    }

    /**
     * Looks up the group that buildGroups stored for run, through DictionaryUtils.getValue.
     */
    public final NodeSequence<ComparisonSession> getGroup(TextRun run) {
        return DictionaryUtils.getValue(this.grouped, run);
    }
}
