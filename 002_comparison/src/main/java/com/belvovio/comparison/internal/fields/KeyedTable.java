/*
 * Builds a table that maps slots to PropertyValueReader objects decoded from fixed 28-byte
 * records. loadRecords reads each record, classifies it into a kind, and tracks a column number
 * plus the highest level seen in each of two columns. applyTo runs every reader against an item,
 * and resolveIndex picks the index a reader should use. setSlots must be called before
 * loadRecords, because findSlot reads the slot array's length. isResolved caches its first answer.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.WorkbookRecord.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.exceptions.ValueException;
import com.belvovio.comparison.internal.fields.runtime.system.NumberRounder;
import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;

abstract class KeyedTable<E extends ProjectModelBase<K>, K> {
    private ProjectModel owner;
    private boolean resolved;
    private boolean resolvedFlag;
    private PropertyBag2 tableSpec;
    private IndexTable<KeyedValue<K>, PropertyValueReader<E, K>> entries = new HashLookupTable();
    private KeyedValue<K>[] slots;
    private int[] indexes;
    private int count;
    /**
     * Highest level seen per column; only columns 0 and 1 are tracked.
     */
    private final int[] counters = new int[2];

    public ProjectModel getOwner() {
        return this.owner;
    }

    void setOwner( ProjectModel value) {
        this.owner = value;
    }

    public boolean isResolved() {
        // Computed once; later changes to the indexes or the table spec do not refresh the cached
        // result.
        if (!this.resolvedFlag) {
            this.resolved = NumberRounder.isValid( this.findFirstIndex());
            this.resolvedFlag = true;
        }
        return this.resolved;
    }

    protected PropertyBag2 getTableSpec() {
        return this.tableSpec;
    }

    protected void setTableSpec(PropertyBag2 value) {
        this.tableSpec = value;
    }

    protected IndexTable<KeyedValue<K>, PropertyValueReader<E, K>> getEntries() {
        return this.entries;
    }

    protected void setEntries(IndexTable<KeyedValue<K>, PropertyValueReader<E, K>> value) {
        this.entries = value;
    }

    protected KeyedValue<K>[] getSlots() {
        return this.slots;
    }

    protected void setSlots(KeyedValue<K>[] value) {
        this.slots = value;
    }

    protected int[] getIndexes() {
        return this.indexes;
    }

    protected void setIndexes( int[] value) {
        this.indexes = value;
    }

    protected int getCount() {
        return this.count;
    }

    protected void setCount( int value) {
        this.count = value;
    }

    // Reads 28-byte records and registers a reader for each slot not seen before.
    protected void loadRecords( byte[] data) {
        if (data == null) {
            return;
        }
        // Each load starts a new table, so readers from an earlier load are dropped.
        this.setEntries(new HashLookupTable<KeyedValue<K>, PropertyValueReader<E, K>>());
        int lastLevel = 0;
        int columnIndex = 0;
        int offset = 0;
        while (offset < data.length) {
            // The int at record offset 12 gives both the slot, through its low 16 bits in
            // findSlot, and the fallback index, through the same mask.
            KeyedValue<K> slot = this.findSlot( ByteReader.readInt32(data, offset + 12));
            int level = BitUtils.extractField(Integer.valueOf(ByteReader.readInt16(data, offset + 4)), 8);
            int primaryIndex = ByteReader.readInt32(data, offset + 0);
            int fallbackIndex = ByteReader.readInt32(data, offset + 12) & 65535;
            int propertyFlags = BitUtils.extractField(Byte.valueOf(data[offset + 6]), 6);
            int kind = this.computeKind( level, primaryIndex, fallbackIndex);
            if (kind == 0) {
                // A level lower than the previous kind-0 record's level starts a new column;
                // levels 1, 2, 1 give columns 0, 0, 1.
                if (level < lastLevel) {
                    ++columnIndex;
                }
                lastLevel = level;
                // The bounds test stops columns past the second from indexing outside counters.
                if (columnIndex < this.counters.length && level > this.counters[columnIndex]) {
                    this.counters[columnIndex] = level;
                }
            }
            // Records with no slot are skipped, and for a repeated slot only the first record's
            // reader is kept.
            if (slot != null && !this.getEntries().contains( slot)) {
                this.getEntries().put(slot, new PropertyValueReader(slot, kind, columnIndex, level, fallbackIndex, propertyFlags));
            }
            offset += 28;
        }
    }

    protected int findFirstIndex() {
        // Returns the first index present in the table spec's records, or 0 when none is; that is
        // the same value as a genuine index of 0.
        for(int i : this.getIndexes()) {
            if (!this.getTableSpec().getRecords().contains( i)) continue;
            return i;
        }
        return 0;
    }

    protected void applyTo( E item,  IndexTable<Integer, byte[]> resources,  byte[] source,  byte[] target) {
        for(PropertyValueReader<E, K> reader : this.getEntries().values()) {
            reader.applyTo( item, this.getOwner(), source, target, resources);
        }
    }

    protected int resolveIndex( PropertyValueReader<E, K> reader,  IndexTable<Integer, byte[]> resources) {
        // A null reader throws ValueException.
        if (reader == null) {
            throw new ValueException(StringDecoder.decode(new byte[]{}));
        }
        // Kind 2 uses the primary index when resources are absent or contain it, and otherwise the
        // fallback; every other kind uses the reader's offset.
        if (reader.getKind() == 2) {
            if (resources != null) {
                return resources.contains( reader.getPrimaryIndex()) ? reader.getPrimaryIndex() : reader.getFallbackIndex();
            }
            return reader.getPrimaryIndex();
        }
        return reader.getOffset();
    }

    private int computeKind(int level,  int primaryIndex,  int fallbackIndex) {
        int kind;
        // Examples: level 3 gives kind 0; level 65535 with primary 5 gives 3; level 65535, primary
        // 0 and fallback 7 give 2; all three zero-level conditions with both indexes 0 give 4.
        // Kind 1 is never produced here.
        if (level != 65535) {
            kind = 0;
        } else if (primaryIndex != 0) {
            kind = 3;
        } else {
            kind = fallbackIndex != 0 ? 2 : 4;
        }
        return kind;
    }

    private KeyedValue<K> findSlot(int key) {
        // The mask keeps only the low 16 bits, so key 0x00010005 selects slot 5; an index past the
        // array end returns null.
        long index = key & 65535;
        if (index >= 0 && index < (long)this.getSlots().length) {
            return this.getSlots()[(int)index];
        }
        return null;
    }
}
