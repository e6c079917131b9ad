/*
 * Builds a map from link specs to value loaders out of a binary table of fixed-size records, then
 * runs every loader against one element. A subclass supplies the entries array, the candidate keys
 * and the tables by key. loadTable turns each record into a ValueLoader keyed by the spec its
 * record points at, selectGlyph decides which index a loader resolves to, and applyEntries loads
 * all entries into an element. isMatched checks the candidate keys against the tables once and
 * caches the answer.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.engine.common.layout.runtime.collections.CacheMap;
import com.belvovio.comparison.internal.engine.common.layout.runtime.collections.IntegerMap;
import com.belvovio.comparison.internal.engine.common.layout.runtime.reflection.InstanceChecks;
import com.belvovio.comparison.internal.engine.common.layout.runtime.system.CloseableIterator;
import com.belvovio.comparison.internal.engine.common.layout.runtime.system.ValueCheck;

import java.util.Iterator;

/**
 * Abstract base for a keyed map of entries loaded from a binary table.
 *
 * @param <E> the element type
 * @param <K> the key type
 */
abstract class GlyphMapBase<E extends ValueAccessor<K>, K> {
    private int[] candidateKeys;
    private IntegerMap<Integer, ByteSlice> tablesByKey;
    private DocumentContext context;
    private boolean resolved;
    private boolean cachedResult;
    private IntegerMap<LinkSpec<K>, ValueLoader<E, K>> entryMap;
    private LinkSpec<K>[] entries;
    private int entryCount;
    /**
     * Largest entry index seen in each of the two states that loadTable tracks.
     */
    private final int[] maxIndexes = new int[2];

    protected GlyphMapBase() {
        this.setEntryMap(new CacheMap<>());
    }

    /**
     * Requires entries to be set first, because lookupEntry reads them. An empty slice leaves the
     * current entry map untouched; otherwise the map is replaced, so entries from an earlier load
     * are dropped.
     */
    protected final void loadTable(ByteSlice data) {
        if (data.isNonEmpty()) {
            this.setEntryMap(new CacheMap<>());
            int state = 0;
            int counter = 0;

            // Each record is 28 bytes long.
            for (int i = 0; i < data.size(); i += 28) {
                // The key and the fallback both come from the low 16 bits of the int at offset 12;
                // the entry index comes from the unsigned short at offset 4, and the hint from
                // byte 6.
                LinkSpec<K> key = this.lookupEntry(BinaryValueConverter.readInt(data.copy(), i + 12));
                int entryIndex = BinaryValueConverter.readUShort(data.copy(), i + 4) & '\uffff';
                int initialCode = BinaryValueConverter.readInt(data.copy(), i + 0);
                int fallback = BinaryValueConverter.readInt(data.copy(), i + 12) & '\uffff';
                int semanticHint = data.byteAt(i + 6) & 255;
                int category = this.classify(entryIndex, initialCode, fallback);
                // Only ordinary entries (index not 0xFFFF) feed the state tracking. Example:
                // indices 3, 7, 2, 5 keep state 0 for 3 and 7 (max 7); the drop to 2 moves to
                // state 1, which ends with max 5. A second drop would reach state 2, past the
                // two-slot array, and throw.
                if (category == 0) {
                    if (entryIndex < counter) {
                        ++state;
                    }

                    counter = entryIndex;
                    if (entryIndex > this.maxIndexes[state]) {
                        this.maxIndexes[state] = entryIndex;
                    }
                }

                // A record whose key is out of range is skipped, but it has already counted toward
                // the state. When keys repeat, the first record wins.
                if (key != null && !this.getEntryMap().containsKey(key)) {
                    this.getEntryMap().addItem(key, new ValueLoader(key, category, state, entryIndex, fallback, semanticHint));
                }
            }
        }
    }

    /**
     * Only the low 16 bits are used, so the index runs from 0 to 65535; any index at or past the
     * array length yields null instead of throwing.
     */
    private LinkSpec<K> lookupEntry(int value) {
        long index = (long) (value & '\uffff');
        return index < (long) this.getEntries().length ? this.getEntries()[(int) index] : null;
    }

    protected final LinkSpec<K>[] getEntries() {
        return this.entries;
    }

    protected final void setEntries(LinkSpec<K>[] value) {
        this.entries = value;
    }

    protected final int getEntryCount() {
        return this.entryCount;
    }

    protected final void setEntryCount(int value) {
        this.entryCount = value;
    }

    protected final IntegerMap<LinkSpec<K>, ValueLoader<E, K>> getEntryMap() {
        return this.entryMap;
    }

    private void setEntryMap(IntegerMap<LinkSpec<K>, ValueLoader<E, K>> value) {
        this.entryMap = value;
    }

    /**
     * Any kind other than 2 returns the loader's offset directly. For kind 2 the position is used,
     * unless a reader is given and rejects it, in which case the fallback index is returned.
     */
    protected final int selectGlyph(ValueLoader<E, K> item, Reader<ByteSlice> primary) {
        if (item == null) {
            throw new FormatArgumentException(StringDecoder2.decode(new byte[]{}));
        } else if (item.getKind() != 2) {
            return item.getOffset();
        } else if (primary == null) {
            return item.getPosition();
        } else {
            return primary.accepts(item.getPosition()) ? item.getPosition() : item.getFallbackIndex();
        }
    }

    /**
     * Returns the first candidate, in array order, that has a table, and 0 when none does, so a
     * present key of 0 looks the same as no match.
     */
    protected final int findFirstKey() {
        int[] keys = this.getKeys();
        int count = keys.length;

        for (int index = 0; index < count; ++index) {
            int key = keys[index];
            if (this.getTablesByKey().containsKey(key)) {
                return key;
            }
        }

        return 0;
    }

    /**
     * An entry index other than 0xFFFF gives kind 0; otherwise a nonzero initial code gives 3,
     * then a nonzero fallback gives 2, and all zero gives 4. Example: index 0xFFFF, code 0,
     * fallback 9 gives kind 2.
     */
    private int classify(int entryIndex, int initialCode, int fallback) {
        int kind;
        if (entryIndex != '\uffff') {
            kind = 0;
        } else if (initialCode != 0) {
            kind = 3;
        } else if (fallback != 0) {
            kind = 2;
        } else {
            kind = 4;
        }

        return kind;
    }

    protected final int[] getKeys() {
        return this.candidateKeys;
    }

    protected final void setKeys(int[] value) {
        this.candidateKeys = value;
    }

    /**
     * Later changes to the keys or to the tables do not change the cached answer.
     */
    public final boolean isMatched() {
        // Computed on first use, then cached.
        if (!this.resolved) {
            this.cachedResult = ValueCheck.test(Integer.valueOf(this.findFirstKey()));
            this.resolved = true;
        }

        return this.cachedResult;
    }

    protected final DocumentContext getContext() {
        return this.context;
    }

    protected final void setContext(DocumentContext value) {
        this.context = value;
    }

    protected final IntegerMap<Integer, ByteSlice> getTablesByKey() {
        return this.tablesByKey;
    }

    protected final void setTablesByKey(IntegerMap<Integer, ByteSlice> value) {
        this.tablesByKey = value;
    }

    /**
     * Calls copy() on the widths and data slices once for each loader instead of passing one
     * shared instance. The iterator is closed in the finally block, even when a load throws.
     */
    protected final void applyEntries(E item, Reader<ByteSlice> primary, ByteSlice widths, ByteSlice data) {
        Iterator iterator = this.getEntryMap().values().iterator();

        try {
            while (iterator.hasNext()) {
                ValueLoader entry = (ValueLoader) iterator.next();
                entry.load(item, this.getContext(), widths.copy(), data.copy(), primary);
            }
        } finally {
            if (InstanceChecks.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }
}
