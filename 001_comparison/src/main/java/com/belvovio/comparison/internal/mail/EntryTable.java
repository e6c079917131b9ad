/*
 * Keeps table entries in a map keyed by each entry's key value, using UnsignedLongComparator, and
 * acts as a block node in a tree walked through a ValueReader. The lookups and traversals
 * (findByKey, findByIndex, collectValues, getEntryBytes, writeTo) iterate the map's values and
 * resolve each entry's BlockRefs into child nodes through valueReader.getNode. toBytes serialises
 * a version header and the entries in one of two layouts chosen by a format value. updateEntry
 * either rewrites this block in place or hands an enlarged entry set to the reader.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.platform.binary.ChunkWriter;

class EntryTable extends BlockNode
{
    /**
     * Keys are the long values of each entry's CompactId; the bulk constructor checks for an
     * existing key and overwrites it, while addEntry and addEntries call addItem directly.
     */
    private final com.belvovio.comparison.internal.collections.dictionary.IntMap<Long, TableEntry> entries = new com.belvovio.comparison.internal.collections.dictionary.IntMap<>(UnsignedLongComparator.getInstance());
    private final byte majorVersion = 2;
    private final byte minorVersion = 0;
    /**
     * Separate from the map size: it is set only by the constructors and setCount, and toBytes
     * writes entries.size() rather than this value.
     */
    private int count;

    public EntryTable()
    {
        // The map is still empty at this point, so count starts at 0.
        this.count = entries.size() & 0xffff;
    }

    public EntryTable(com.belvovio.comparison.internal.collections.dictionary.IItemCollection<TableEntry> entries)
    {
        Preconditions.checkNotNull(entries, StringDecoder.decode(new byte[]{}));
        // Counts every input item, duplicates included, truncated to 16 bits, so 70000 items give
        // 4464, and two items sharing one key give 2 while the map holds 1.
        this.count = entries.size() & 0xffff;
        for (TableEntry entry : entries)
        {
            // A later entry with the same key replaces the earlier one.
            if (this.entries.containsKey(entry.getKey().getValue()))
            {
                this.entries.set(entry.getKey().getValue(), entry);
            }
            else
            {
                this.entries.addItem(entry.getKey().getValue(), entry);
            }
        }
    }

    public final byte getMajorVersion()
    {
        return majorVersion;
    }

    public final byte getMinorVersion()
    {
        return minorVersion;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int value)
    {
        count = value;
    }

    public final com.belvovio.comparison.internal.collections.dictionary.IItemCollection<TableEntry> getEntries()
    {
        return entries.getValues();
    }

    public final void addEntry(TableEntry entry)
    {
        entries.addItem(entry.getKey().getValue(), entry);
    }

    public final void addEntries(com.belvovio.comparison.internal.collections.dictionary.IItemCollection<TableEntry> items)
    {
        for (TableEntry entry : items)
        {
            entries.addItem(entry.getKey().getValue(), entry);
        }
    }

    public final void replaceEntry(TableEntry entry)
    {
        // Removing the old mapping first means the new entry object takes the key's slot instead
        // of going through addItem on a key that is already present.
        entries.removeKey(entry.getKey().getValue());
        entries.addItem(entry.getKey().getValue(), entry);
    }

    /**
     * With m == 0, the key, first value and second value are each written as unsigned 32-bit
     * values, the key masked to its low 32 bits; any other m uses the writer's plain write
     * overloads for each value's own type. The header is the major version, the minor version, the
     * map size and a zero 32-bit field.
     */
    public final byte[] toBytes(int m)
    {
        com.belvovio.comparison.internal.core.lib.mail.enumsupport.io.ByteStream stream = new com.belvovio.comparison.internal.core.lib.mail.enumsupport.io.ByteStream();
        try
        {
            ChunkWriter writer = new ChunkWriter(stream);
            int count = entries.size();
            writer.write(getMajorVersion());
            writer.write(getMinorVersion());
            writer.write(count);
            writer.writeInt32(0);
            for (TableEntry entry : entries.getValues())
            {
                if (m == 0)
                {
                    writer.writeUInt32(entry.getKey().getValue() & 0xffffffffL);
                    writer.writeUInt32(entry.getFirstValue().getValue());
                    writer.writeUInt32(entry.getSecondValue().getValue());
                }
                else
                {
                    writer.write(entry.getKey().getValue());
                    writer.write(entry.getFirstValue().getValue());
                    writer.write(entry.getSecondValue().getValue());
                }
            }

            writer.flush();
            return stream.toArray();
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    @Override
    public int getByteSize()
    {
        // Fixed-size estimate of 24 bytes per entry plus 8, so three entries give 80; it does not
        // depend on the layout chosen in toBytes.
        return 24 * getEntries().size() + 8;
    }

    @Override
    public int getRecordType()
    {
        return 3;
    }

    @Override
    public void writeTo(ValueReader valueReader)
    {
        // Children are written only when this block's own write reports success; each entry's
        // first value is always visited, and its second only when non-empty.
        if (valueReader.writeBlock(valueReader.readBlock(getHeader().getId()), getHeader().getSize(), getOption()))
        {
            for (TableEntry entry : getEntries())
            {
                valueReader.getNode(entry.getFirstValue()).writeTo(valueReader);

                if (!entry.getSecondValue().isEmpty())
                {
                    valueReader.getNode(entry.getSecondValue()).writeTo(valueReader);
                }
            }
        }
    }

    @Override
    TableEntry findByKey(CompactId compactId, ValueReader valueReader)
    {
        // Linear scan in map order; returns null when no key value matches.
        for (TableEntry entry : getEntries())
        {
            if (entry.getKey().getValue() == compactId.getValue())
            {
                return entry;
            }
        }

        return null;
    }

    @Override
    TableEntry findByIndex(int index, ValueReader valueReader)
    {
        for (TableEntry entry : getEntries())
        {
            // Matches on the key's type, not its value, so the first entry in map order whose type
            // equals index wins.
            if (entry.getKey().getType() == index)
            {
                return entry;
            }
        }

        return null;
    }

    @Override
    public byte[] getEntryBytes(ValueReader valueReader)
    {
        com.belvovio.comparison.internal.collections.dictionary.IItemCollection<byte[]> entryBuffers = new com.belvovio.comparison.internal.collections.dictionary.EmptyList<>();

        for (TableEntry entry : getEntries())
        {
            // Only first values contribute; second values are not part of the concatenation.
            entryBuffers.addItem(valueReader.getNode(entry.getFirstValue()).getEntryBytes(valueReader));
        }

        return ByteArrays.concat(entryBuffers);
    }

    @Override
    public void collectValues(CompactId id, ValueReader valueReader, com.belvovio.comparison.internal.collections.dictionary.IItemCollection<BlockRef> values)
    {
        TableEntry tableEntry = findByKey(id, valueReader);
        if (tableEntry != null)
        {
            // Only the matching entry's subtree is visited; no match leaves values unchanged.
            valueReader.getNode(tableEntry.getFirstValue()).collectValues(id, valueReader, values);
        }
    }

    @Override
    void updateEntry(CompactId compactId, RecordHeader2 recordHeader, TableEntry entry, com.belvovio.comparison.internal.collections.dictionary.IItemCollection<TableEntry> subEntries, ValueReader valueReader)
    {
        replaceEntry(entry);

        // With sub-entries, the enlarged set goes to writeEntries and this table's own block is
        // released. Without them, the table is reserialised in the reader's format version into
        // the block named by recordHeader.
        if (subEntries.size() > 0)
        {
            addEntries(subEntries);
            valueReader.writeEntries(getEntries(), compactId);
            valueReader.releaseBlock(getHeader().getId());
        }
        else
        {
            valueReader.writeBlock(toBytes(valueReader.getFormatVersion()), recordHeader.getEntry(), false);
        }
    }

    @Override
    com.belvovio.comparison.internal.collections.dictionary.IItemCollection<TableEntry> getEntryList(ValueReader jValueReader)
    {
        // A fresh list, so callers can change it without touching the map.
        com.belvovio.comparison.internal.collections.dictionary.IItemCollection<TableEntry> entryList = new com.belvovio.comparison.internal.collections.dictionary.EmptyList<>();

        for (TableEntry tableEntry : getEntries())
        {
            entryList.addItem(tableEntry);
        }

        return entryList;
    }

}
