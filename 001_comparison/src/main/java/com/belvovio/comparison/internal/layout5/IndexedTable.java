/*
 * Builds a slot-keyed index over binary tables read from a ResourceSource, on first use.
 * loadEntries walks fixed-stride records in table A and cuts table B into blocks between
 * consecutive record keys. It reads a slot number from each block at the mark offset and stores
 * the block and its record in the inherited primary and secondary maps under that slot.
 * indexBodyBlocks and mapBlock then give each slot a MatchEntry pairing a body block with a slice
 * of the header bytes. getEntry and getIndex call prepare first, so the load runs only when data
 * is requested.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.CacheBucket;
import com.belvovio.comparison.internal.layout5.base.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.base.collections.IntegerMap;

class IndexedTable extends TableCodec {
    private final IntegerMap<Integer, MatchEntry> entriesByKey;
    private final byte[] headerBytes;
    private final byte[] bodyBytes;
    private final BoolFlags options;
    protected boolean enabled = true;
    private int entrySize;
    /**
     * Created only when options ask for slot reuse. It supplies a replacement slot when a slot
     * read from table B is already taken.
     */
    private Counter slotPool;
    private boolean loaded;

    public IndexedTable(ResourceSource source, SpanResolver spanResolver) {
        this(source, spanResolver, 0);
    }

    public IndexedTable(ResourceSource source, int headerSize, int entrySize) {
        this(source, headerSize, entrySize, 0, 0, BoolFlags.getDefaultFlags());
    }

    public IndexedTable(ResourceSource source, SpanResolver spanResolver, int mark) {
        // Header size comes from the column bounds, entry size from the row bounds and position
        // from the column range size.
        this(source, spanResolver.getColBounds().intValue(), spanResolver.getRowBounds().intValue(), spanResolver.getColRange().getSize(), mark, BoolFlags.getDefaultFlags());
    }

    public IndexedTable(ResourceSource source, int headerSize, int entrySize, int position, int mark, BoolFlags options) {
        super(source.readResource(TokenKeys.TABLE_A), source.readResource(TokenKeys.TABLE_B));
        this.options = options;
        setHeaderSize(headerSize);
        setPosition(position);
        this.headerBytes = source.readResource(TokenKeys.HEADER_BYTES);
        this.bodyBytes = source.readResource(TokenKeys.BODY_BYTES);
        this.entrySize = entrySize;
        // Mark and header size are set before computeMaxSlot runs, because it reads slots at the
        // mark offset and steps records by the header size.
        setMark(mark);
        this.entriesByKey = new CacheMap<>();
        if (options.isReuseSlots()) {
            this.slotPool = new Counter(computeMaxSlot() + 1);
        }
    }

    @Override
    protected void prepare() {
        if (!this.loaded) {
            // The flag is set before loading, so the load runs once per instance.
            this.loaded = true;
            loadEntries();
        }
    }

    public final QuadPoints getEntry(int i) {
        prepare();
        MatchEntry value = MapLookup.getOrNull(getIndex(), i);
        // A slot with no MatchEntry gets ByteSlice.EMPTY for both start and end.
        return new QuadPoints(((ByteSlice) getSecondaryMap().get_Item(Integer.valueOf(i))).copy(),
                ((ByteSlice) getPrimaryMap().get_Item(Integer.valueOf(i))).copy(),
                (value != null ? value.getStart() : ByteSlice.EMPTY).copy(),
                (value != null ? value.getEnd() : ByteSlice.EMPTY).copy(), null);
    }

    public final IntegerMap<Integer, MatchEntry> getIndex() {
        prepare();
        return this.entriesByKey;
    }

    public final int getEntrySize() {
        return this.entrySize;
    }

    public final int getStride() {
        // The stride of table A records is the header size, kept in the inherited limit.
        return super.getLimit();
    }

    public final void setHeaderSize(int headerSize) {
        super.setLimit(headerSize);
    }

    private int computeMaxSlot() {
        // The record count sits at byte 8 of table A, and records start at byte 16. Records whose
        // first byte is 4 are skipped. For the others, the int at record offset 4 points into
        // table B, and the slot is read there plus the mark. Returns Integer.MIN_VALUE when no
        // record is read.
        int count = BinaryValueConverter.readInt(getTableA(), 8);
        int i = Integer.MIN_VALUE;
        int i2 = 16;
        for (int i3 = 0; i3 < count; i3++) {
            if ((getTableA()[i2] & 255) == 4) {
                i2 += getStride();
            } else {
                int offset = BinaryValueConverter.readInt(getTableA(), i2 + 4);
                int slot = BinaryValueConverter.readInt(getTableB(), offset + getMark());
                if (i < slot) {
                    i = slot;
                }
                i2 += getStride();
            }
        }
        return i;
    }

    /**
     * Each filter applies only when its option is on. A prefixed entry has first byte 4; a
     * compressed one has bit 0x02 of its first byte set.
     */
    private boolean isPrefixed(ByteSlice entry) {
        return this.options.isSkipPrefixed() && (entry.byteAt(0) & 255) == 4;
    }

    private boolean isCompressed(ByteSlice entry) {
        return this.options.isSkipCompressed() && (entry.byteAt(0) & 255 & 2) != 0;
    }

    private void indexBodyBlocks(int i, CacheBucket<Integer, ByteSlice> cacheBucket, IntegerMap<Integer, Integer> integerMap) {
        // i is the table A record count. Body blocks start at byte 16, entrySize bytes apart. Only
        // the first block with a given key is kept, and integerMap maps block ordinal to key for
        // mapBlock.
        if (!this.options.isSkipBody() && this.bodyBytes != null) {
            int count = i;
            if (this.options.isDetectEntrySize()) {
                // Detection runs before the count check, picks among entrySize, entrySize + 1 and
                // entrySize + 2, and overwrites the field.
                this.entrySize = new PatternSelector(new byte[]{(byte) this.entrySize, (byte) (this.entrySize + 1), (byte) (this.entrySize + 2)}).readAt(this.bodyBytes, i);
            }
            if (count < 1) {
                return;
            }
            int i2 = 16;
            // Keys are 3 bytes wide for smaller headers, 4 bytes otherwise.
            int keyWidth = this.headerBytes.length < 16581375 ? 3 : 4;
            for (int i3 = 0; i3 < count; i3++) {
                ByteSlice block = new ByteSlice(this.bodyBytes, i2, this.entrySize);
                i2 += this.entrySize;
                int readUnsignedLong = (int) BinaryValueConverter.readUnsignedLong(block.copy(), 4, keyWidth);
                if (!cacheBucket.containsKey(Integer.valueOf(readUnsignedLong))) {
                    cacheBucket.addItem(Integer.valueOf(readUnsignedLong), block.copy());
                    integerMap.addItem(Integer.valueOf(i3), Integer.valueOf(readUnsignedLong));
                }
                // Stops when the cursor lands exactly on the end of the body bytes, even before
                // count blocks.
                if (i2 == this.bodyBytes.length) {
                    break;
                }
            }
        }
    }

    private void loadEntries() {
        int i = 8;
        int count = BinaryValueConverter.readInt(getTableA(), i);
        if (count < 1) {
            return;
        }
        i += 8;
        // The int at byte 16 is read and discarded; records start at that same offset.
        BinaryValueConverter.readInt(getTableA(), i);
        CacheBucket entries = new CacheBucket<>();
        IntegerMap indexByKey = new CacheMap<>();
        for (int i2 = 0; i2 < count; i2++) {
            ByteSlice entry = new ByteSlice(getTableA(), i, getStride());
            i += getStride();
            // The int at record offset 4 is the record's start in table B and serves as its key. A
            // repeated key keeps the first record and its ordinal.
            int key = BinaryValueConverter.readSliceInt(entry.copy(), 4);
            if (!entries.containsKey(key)) {
                entries.addItem(Integer.valueOf(key), entry.copy());
                indexByKey.addItem(Integer.valueOf(key), Integer.valueOf(i2));
            }
        }
        CacheBucket cacheBucket = new CacheBucket<>();
        CacheMap cacheMap2 = new CacheMap<>();
        indexBodyBlocks(count, cacheBucket, cacheMap2);
        int lastSlot = -1;
        for (int i5 = 0; i5 < entries.size(); i5++) {
            ByteSlice entry = ((ByteSlice) entries.getValues().get(i5)).copy();
            int intValue = (Integer) entries.getKeys().get(i5);
            int length;
            // A block runs from its key to the next key, and the last block runs to the end of
            // table B. For example, keys 100 and 160 with 200 bytes in table B give blocks of 60
            // and 40 bytes.
            if (i5 + 1 < entries.size()) {
                length = ((Integer) entries.getKeys().get(i5 + 1)).intValue() - intValue;
            } else {
                length = getTableB().length - intValue;
            }
            ByteSlice block = new ByteSlice(getTableB(), intValue, length);
            int slot = compareKeys(block.copy(), entry.copy());
            // A block is taken if it is at least position bytes long, if an earlier block was
            // taken, or if enabled is false. Compressed and prefixed records are excluded under
            // their options.
            if ((block.size() >= getPosition() || lastSlot != -1 || !this.enabled) && !isCompressed(entry.copy()) && !isPrefixed(entry.copy())) {
                boolean duplicate = false;
                // On a slot clash, the pool supplies a new slot when reuse is on; otherwise the
                // block is dropped. Negative slots are never stored.
                if (getPrimaryMap().containsKey(slot)) {
                    if (this.options.isReuseSlots()) {
                        slot = this.slotPool.next();
                    } else {
                        duplicate = true;
                    }
                }
                if (slot > -1 && !duplicate) {
                    lastSlot = slot;
                    getPrimaryMap().addItem(Integer.valueOf(slot), block.copy());
                    getSecondaryMap().addItem(Integer.valueOf(slot), entry.copy());
                    mapBlock(cacheMap2, cacheBucket, ((Integer) indexByKey.get_Item(Integer.valueOf(intValue))).intValue(), slot);
                }
            }
        }
    }

    protected int compareKeys(ByteSlice key, ByteSlice entry) {
        // Reads the slot as an int at the mark offset of the block. The entry argument is ignored
        // here.
        return BinaryValueConverter.readSliceInt(key.copy(), getMark());
    }

    private void mapBlock(IntegerMap<Integer, Integer> integerMap, CacheBucket<Integer, ByteSlice> cacheBucket, int i, int i2) {
        Integer[] values = {0};
        // Without a body block at this record ordinal, the slot gets no MatchEntry.
        boolean missing = !integerMap.tryGetValue(Integer.valueOf(i), values);
        int intValue = values[0];
        if (missing) {
            return;
        }
        ByteSlice start = cacheBucket.get_Item(intValue).copy();
        int ra = cacheBucket.indexOfKey(intValue);
        int length;
        // The header slice spans from this body key to the next body key, or to the end of the
        // header bytes. Keys 40 and 90 give a 50-byte slice at 40. A slice running past the header
        // becomes EMPTY.
        if (ra + 1 < cacheBucket.getKeys().size()) {
            length = ((Integer) cacheBucket.getKeys().get(ra + 1)).intValue() - intValue;
        } else {
            length = this.headerBytes.length - intValue;
        }
        ByteSlice end = (intValue + length <= this.headerBytes.length ? new ByteSlice(this.headerBytes, intValue, length) : ByteSlice.EMPTY).copy();
        this.entriesByKey.addItem(Integer.valueOf(i2), new MatchEntry(start.copy(), end.copy()));
    }

    static final class MatchEntry {
        private ByteSlice end = new ByteSlice();
        private ByteSlice start = new ByteSlice();

        public MatchEntry(ByteSlice start, ByteSlice end) {
            setStart(start.copy());
            setEnd(end.copy());
        }

        public final ByteSlice getEnd() {
            return this.end.copy();
        }

        private void setEnd(ByteSlice value) {
            this.end = value.copy();
        }

        public final ByteSlice getStart() {
            return this.start.copy();
        }

        private void setStart(ByteSlice value) {
            this.start = value.copy();
        }
    }
}
