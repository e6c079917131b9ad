/*
 * Turns two byte buffers into maps of records keyed by the int at the start of each record. Table
 * A holds a count at byte 8 and, from byte 16, fixed-size offset entries whose int at byte 4
 * points into table B, which holds the record bodies. The entry size (the limit) is either given,
 * derived by chooseFormat, or bypassed in favour of RecordTable2's heuristic entries.
 * readSubtables fills the primary map with key to record slice and the secondary map with key to
 * offset entry.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.CacheBucket;

final class CmapTable extends TableCodec
{
    /**
     * When isResolved is false the format is not probed at all: the primary map comes straight
     * from RecordTable2 and the secondary map is left untouched.
     */
    public CmapTable(byte[] bufferA, byte[] bufferB, boolean isResolved)
    {
        this(bufferA, bufferB);
        if (!isResolved)
        {
            RecordTable2 heuristic = new RecordTable2(bufferA, bufferB);
            setPrimaryMap(heuristic.getEntries());
        }
        else
        {
            initialize(bufferA, bufferB);
        }
    }

    /**
     * The limit must be set before readSubtables, because readOffsetTable uses it as the stride
     * between entries.
     */
    public CmapTable(ResourceSource container, int entrySize)
    {
        this(container.readResource(TokenKeys.Label27), container.readResource(TokenKeys.Label26));
        this.setLimit(entrySize);
        this.readSubtables();
    }

    private CmapTable(byte[] bufferA, byte[] bufferB)
    {
        super(bufferA, bufferB);
    }

    // Derives the record size from the header length and its marker words.
    private void chooseFormat()
    {
        // Other lengths below 26 return without setting a limit. For longer headers, ushorts of 7
        // at byte 16 and 7 at byte 25 give a limit of 9; if neither test matches, the limit is
        // left as it was.
        switch (getTableA().length)
        {
            case 25:
                setLimit(9);
                break;
            case 26:
                setLimit(10);
                break;
            default:
                if (getTableA().length < 26)
                {
                    return;
                }

                int historyA = BinaryValueConverter.readUShort(getTableA(), 16);
                int historyB = BinaryValueConverter.readUShort(getTableA(), 25);
                if (historyB == historyA || (historyB & 0xFFFF) == 2)
                {
                    setLimit(9);
                }
                else if (BinaryValueConverter.readUShort(getTableA(), 26) == historyA)
                {
                    setLimit(10);
                }

                break;
        }
    }

    private void readSubtables()
    {
        int subtableCount = BinaryValueConverter.readInt(this.getTableA(), 8);
        // A count of zero or less returns before any entry is read, so both maps stay as they
        // were.
        if (subtableCount < 1)
        {
            return;
        }

        CacheBucket<Integer, ByteSlice> offsets = this.readOffsetTable(subtableCount, 16);
        ByteSlice previousKey = offsets.getValues().getItem(0).copy();
        int previousOffset = BinaryValueConverter.readSliceInt(previousKey.copy(), 4);
        ByteSlice currentSlice = new ByteSlice();
        int lastKey = 0;
        // Each pass closes the record of the previous entry: with offsets 100 and 140 it takes 40
        // bytes of table B starting at 100.
        for (int i = 1; i < subtableCount; ++i)
        {
            ByteSlice currentKey = offsets.getValues().getItem(i).copy();
            int currentOffset = BinaryValueConverter.readSliceInt(currentKey.copy(), 4);
            currentSlice = new ByteSlice(this.getTableB(), previousOffset, currentOffset - previousOffset);
            lastKey = BinaryValueConverter.readSliceInt(currentSlice.copy(), 0);
            // Records with a negative key, or whose entry begins with byte 2 or 6, are skipped;
            // for a repeated key the first record wins in both maps.
            if (lastKey > -1 && (previousKey.byteAt(0) & 0xFF) != 2 && (previousKey.byteAt(0) & 0xFF) != 6)
            {
                if (!this.getPrimaryMap().containsKey(lastKey))
                {
                    this.getPrimaryMap().addItem(lastKey, currentSlice.copy());
                    this.getSecondaryMap().addItem(lastKey, previousKey.copy());
                }
            }
            previousOffset = currentOffset;
            currentKey.copyInto(previousKey);
        }

        // The trailing record is read when the last key was usable or is one of the two reserved markers.
        boolean needsLast = lastKey > -1 && (previousKey.byteAt(0) & 0xFF) != 2 && (previousKey.byteAt(0) & 0xFF) != 6 || lastKey == -65534 || lastKey == -65533;
        if (!needsLast)
        {
            return;
        }

        // The trailing record runs to the end of table B, except that an entry beginning with 4
        // caps it at 16 bytes. With table B 200 bytes long, such an entry at offset 150 gives 16
        // bytes and at offset 190 gives 10.
        int length = (previousKey.byteAt(0) & 0xFF) == 4
                ? ((this.getTableB().length - previousOffset) > 15 ? 16 : this.getTableB().length - previousOffset)
                : (this.getTableB().length - previousOffset);
        currentSlice = new ByteSlice(getTableB(), previousOffset, length);
        int finalKey = BinaryValueConverter.readSliceInt(currentSlice.copy(), 0);
        if (this.getPrimaryMap().containsKey(finalKey))
        {
            return;
        }

        this.getPrimaryMap().addItem(finalKey, currentSlice.copy());
        this.getSecondaryMap().addItem(finalKey, previousKey.copy());
    }

    private void initialize(byte[] bufferA, byte[] bufferB)
    {
        this.chooseFormat();
        if (this.getLimit() > 0)
        {
            this.readSubtables();
        }
        else
        {
            RecordTable2 heuristic = new RecordTable2(bufferA, bufferB);
            this.setPrimaryMap(heuristic.getEntries());
        }
    }

    /**
     * Entries are read back to back from the given offset, each keyed by the int at its byte 4;
     * with a limit of 10 and offset 16 they start at 16, 26 and 36.
     */
    private CacheBucket<Integer, ByteSlice> readOffsetTable(int count, int offset)
    {
        CacheBucket<Integer, ByteSlice> mappings = new CacheBucket<Integer, ByteSlice>();
        for (int i = 0; i < count; ++i)
        {
            ByteSlice segment = new ByteSlice(getTableA(), offset, getLimit());
            mappings.addItem(BinaryValueConverter.readSliceInt(segment.copy(), 4), segment.copy());
            offset += this.getLimit();
        }

        return mappings;
    }
}
