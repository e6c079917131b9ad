/*
 * Reads, rewrites and builds fixed-layout records whose field layout comes from a header read at
 * the store's current position: each header entry gives a field's offset, width and bit in a
 * presence bitmap, and the record is that many bytes long. readValue and rewrite decode or copy
 * fields through that layout; three field kinds hold a 4-byte reference to a separate block or
 * table entry instead of inline data. appendEntry inserts a key into the page tree and queues
 * bytes in a ChangeSet, and commit persists queued table entries, flushes the tree and writes its
 * header back. buildRoot, writeChildren and writeEntryList build a fresh page store: they index
 * keys into leaves split past 3584 bytes, serialize each context's values as records and point the
 * header's timestamp at the written records. ChunkIterator walks raw records page by page, and
 * IdIterator walks the tree's values; initialize must run before commit for existing change data
 * to be reused.
 */
package com.belvovio.comparison.internal.core.api.mail;

import com.belvovio.comparison.internal.core.api.mail.shared.convert.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.Decimal;
import com.belvovio.comparison.internal.core.api.mail.shared.primitives.Int64Comparer;
import com.belvovio.comparison.internal.core.api.mail.shared.primitives.NumericHelper;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.core.api.mail.system.ComparisonDelegate;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;
import com.belvovio.comparison.internal.collections.dictionary.IntMap;
import com.belvovio.comparison.internal.core.api.mail.system.collections.generic.KeyValueHolder;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.NotImplementedException2;

import java.util.Comparator;

class EntryStore {
    private final ValueReader storage;
    private final PageTree tree;
    private final PageStore store;
    /**
     * Table entries produced by rewrite and buildValueBytes; commit hands them to persistEntries
     * and then clears the list, but only when a ChangeSet exists.
     */
    private final IItemCollection<TableEntry> pendingEntries = new EmptyList<TableEntry>();
    private final RootRecord root;
    /**
     * Replaced by buildHeader when new property fields extend the layout, so later serialize calls
     * use the widened record.
     */
    private TimeBlockHeader header;
    /**
     * Starts at the tree iterator's entry count; appendEntry uses it as the next value id, and
     * both iterators use it as their default limit.
     */
    private int entryCount;
    /**
     * Set by initialize; persistEntries only reuses an existing change group when this is true.
     */
    private boolean loaded;
    /**
     * Null until initialize or the first appendEntry, and set back to null by commit after
     * persisting.
     */
    private ChangeSet changes;

    /**
     * The header must be read before the tree is built, because the tree is opened at the header's
     * start time. Only store is null-checked; session is dereferenced directly.
     */
    public EntryStore(PageStore store, RootRecord root, OleStorageSession session) {
        com.belvovio.comparison.internal.mail.Preconditions.checkNotNull(store, "");
        this.store = store;
        this.storage = session.getStorage();
        this.root = root;
        this.header = readHeader(this.store.getPosition());
        this.tree = new PageTree(this.store, this.header.getStartTime());
        this.entryCount = this.tree.iterator().getEntryCount();
    }

    public final TimeBlockHeader getHeader() {
        return this.header;
    }

    public final CompactId getCurrentId() {
        return this.store.getCurrentId();
    }

    /**
     * The argument is the number of values to return; -1 means every entry.
     */
    public final IResettableIterator<Long> createIdIterator(int id) {
        return new IdIterator(this, id);
    }

    /**
     * An endIndex of -1 means up to entryCount; a null filter returns every record without
     * checking its type.
     */
    public final IResettableIterator<EntryIterator> createChunkIterator(int startIndex, int endIndex, IItemCollection<Integer> filter) {
        return new ChunkIterator(this, startIndex, endIndex, filter);
    }

    /**
     * Rewrites with an empty context, so every value comes from the source store.
     */
    public final byte[] rewrite(EntryStore source, byte[] bytes) {
        return this.rewrite(source, bytes, new ApiContext());
    }

    /**
     * Copies a record from source into this store. The input is deep-cloned so bytes stays
     * unchanged, and each present field is patched in the copy; fields whose bitmap bit is clear
     * keep the cloned bytes.
     */
    public final byte[] rewrite(EntryStore source, byte[] bytes, ApiContext context) {
        byte[] result = (byte[]) ArrayUtils.toArray((ArrayUtils) ArrayUtils.wrap(bytes).deepClone());
        for (TimeBlockEntry field : this.getHeader().getEntries()) {
            if (!this.isPresent(field, bytes)) {
                continue;
            }
            int type = field.getShortKey();
            // These three kinds, the same set StoredValue treats as variable-length, keep a 4-byte
            // reference at the field's offset instead of the data itself.
            if (type == 30 || type == 31 || type == 258) {
                EntryRef ref = new EntryRef(ArrayUtil.readUInt32(bytes, field.getValue() & 65535));
                // A reference whose id type is 0 is a plain block offset in the page store; other
                // types name a table entry.
                if (ref.getId().getType() == 0) {
                    // A value supplied by the context for this field's key takes precedence over
                    // the source store's block.
                    byte[] blockBytes = context.containsId(field.getKey() & 0XFFFFFFFFL) ? context.getEntry(field.getKey() & 0XFFFFFFFFL).getData() : source.store.readBlock(ref.getOffset());
                    // An offset of zero means no block, so four zero bytes are written instead of
                    // copying a block into this store.
                    byte[] packed = (ref.getOffset() & 0XFFFFFFFFL) == 0 ? new byte[4] : ArrayUtil.uint32ToBytes(this.store.writeBlock(blockBytes));
                    ArrayCopier.copy(ArrayUtils.wrap(packed), 0, ArrayUtils.wrap(result), field.getValue() & 65535, packed.length);
                } else {
                    // Table data comes from the context, or from the source root when that root
                    // has a reference, otherwise null.
                    byte[] blockBytes = context.containsId(field.getKey() & 0XFFFFFFFFL) ? context.getEntry(field.getKey() & 0XFFFFFFFFL).getData() : source.root.getRootRef() != 0 ? source.storage.readBlockAt(source.root, ref.getId()) : null;
                    TableEntry tableEntry = this.storage.loadEntry(blockBytes);
                    ArrayCopier.copy(ArrayUtils.wrap(ArrayUtil.uint32ToBytes(tableEntry.getKey().getValue())), 0, ArrayUtils.wrap(result), field.getValue() & 65535, 4);
                    // The loaded entry is queued so commit writes it alongside the change data;
                    // only its key goes into the record.
                    this.pendingEntries.addItem(tableEntry);
                }
            } else {
                // Non-reference fields are only replaced when the context supplies a value; the
                // copy length is the field's width from getTypeCode.
                if (context.containsId(field.getKey() & 0XFFFFFFFFL)) {
                    ArrayCopier.copy(ArrayUtils.wrap(context.getEntry(field.getKey() & 0XFFFFFFFFL).getData()), 0, ArrayUtils.wrap(result), field.getValue() & 65535, field.getTypeCode() & 255);
                }
            }
        }
        return result;
    }

    /**
     * The header's timestamp says where existing change data lives: kind 0 is a block offset in
     * this store, kind 31 is a table id. A zero offset skips loading, but loaded is set either
     * way.
     */
    public final void initialize() {
        this.changes = new ChangeSet(this.storage);
        if (this.header.getTimestamp() != null && (this.header.getTimestamp().getOffset() & 0XFFFFFFFFL) != 0) {
            if (this.header.getTimestamp().getKind() == 0) {
                if ((this.header.getTimestamp().getOffset() & 0XFFFFFFFFL) != 0) {
                    byte[] bytes = this.store.readBlock(this.header.getTimestamp().getOffset());
                    this.changes.loadBytes(bytes);
                }
            } else if (this.header.getTimestamp().getKind() == 31) {
                this.changes.loadFrom(this.store.getCurrentId(), this.header.getTimestamp().getId());
            }
        }
        this.loaded = true;
    }

    /**
     * The first four bytes of the record are its tree key, and the value is the running entry
     * count; with five existing entries the next appended record maps to id 5.
     */
    public final void appendEntry(byte[] bytes) {
        Decimal key = Decimal.fromInt32(ArrayUtil.readInt32(bytes, 0)).copy();
        byte[] idBytes = ArrayUtil.uint32ToBytes(this.entryCount & 0XFFFFFFFFL);
        this.tree.insert(key.copy(), idBytes);
        this.entryCount++;
        if (this.changes == null) {
            this.changes = new ChangeSet(this.storage);
        }
        this.changes.appendBytes(bytes);
    }

    /**
     * Collects the context's values for the header's fields, moves data that does not fit a record
     * slot out to blocks or table entries, and serializes the result as one record.
     */
    public final byte[] buildValueBytes(ApiContext context) {
        IntMap<Long, StoredValue> map = this.collectValues(context);
        for (StoredValue value : map.values()) {
            // isInline is true for fixed kinds over 8 bytes and variable kinds up to 3580 bytes;
            // such data is written as a block and replaced by its 4-byte reference.
            if (value.isInline() && !value.isResolved()) {
                value.setReference(this.store.writeBlock(value.getData()));
            } else if (value.getKey() == 3604511 && !value.isResolved()) {
                byte[] buffer = new byte[512];
                ArrayCopier.copy(ArrayUtils.wrap(value.getData()), 0, ArrayUtils.wrap(buffer), 0, ArrayUtils.wrap(buffer).getLength());
                value.setReference(this.store.writeBlock(buffer));
            }
            int type = (int) (value.getKey() & 0xffffL);
            // Variable kinds over 3580 bytes are not inline, so they reach this branch unresolved
            // and become table entries whose key is stored in the slot and which commit writes
            // later.
            if ((type == 258 || type == 31 || type == 30) && value.getData().length > 3580) {
                TableEntry entry = this.storage.loadEntry(value.getData());
                value.setReference(entry.getKey().getValue());
                this.pendingEntries.addItem(entry);
            }
        }
        return this.serialize(map);
    }

    /**
     * Pending entries are only persisted when a ChangeSet exists; the tree header is rewritten at
     * the header's start time before the store is finished.
     */
    public final void commit() {
        if (this.changes != null) {
            this.persistEntries(this.pendingEntries);
            this.pendingEntries.clear();
            this.changes = null;
        }
        this.tree.flush();
        this.store.writeAt(this.header.getStartTime(), this.tree.getHeader().toBytes());
        this.store.finish();
    }

    /**
     * Returns the field's value, or null when its bitmap bit is clear or its kind is not decoded
     * here. Scalar kinds come back as 8 bytes: kind 3 as an unsigned 32-bit value widened, kind 11
     * as one unsigned byte, kind 64 as a raw 64-bit value.
     */
    public final byte[] readValue(TimeBlockEntry field, byte[] bytes) {
        if (field == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        if (bytes == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        if (!this.isPresent(field, bytes)) {
            return null;
        }
        int type = field.getShortKey();
        if (type == 3) {
            return ArrayUtil.int64ToBytes(ArrayUtil.readUInt32(bytes, field.getValue() & 65535) & 0XFFFFFFFFL);
        } else if (type == 11) {
            return ArrayUtil.int64ToBytes(bytes[field.getValue() & 65535] & 255);
        } else if (type == 64) {
            return ArrayUtil.int64ToBytes(ArrayUtil.readInt64(bytes, field.getValue() & 65535));
        } else if (type == 30 || type == 31 || type == 258) {
            EntryRef ref = new EntryRef(ArrayUtil.readUInt32(bytes, field.getValue() & 65535));
            // As in rewrite, id type 0 is a block offset and other types are table ids read
            // through the root; without a root reference the result is null.
            if (ref.getId().getType() == 0) {
                return this.store.readBlock(ref.getOffset());
            } else {
                CompactId id = ref.getId();
                return this.root.getRootRef() != 0 ? this.storage.readBlockAt(this.root, id) : null;
            }
        }
        return null;
    }

    /**
     * Builds a new page store from the current page bytes, indexes one key per context and writes
     * all records as a single block. With no contexts, the store is finished empty.
     */
    final RootRecord buildRoot(IItemCollection<ApiContext> contexts) {
        byte[] bytes = this.storage.readPageBytes(this.getCurrentId());
        PageStore pageStore = new PageStore(bytes, this.storage);
        if (contexts.size() == 0) {
            return pageStore.finish();
        }
        Dictionary2 completed = new Dictionary2();
        Dictionary2 current = new Dictionary2();
        int chunkStart = 0;
        // One leaf record is a key plus a value, both unsigned byte lengths from the tree header;
        // for example 4 + 4 gives 8.
        int recordSize = (this.tree.getHeader().getKeyLength() & 255) + (this.tree.getHeader().getValueLength() & 255);
        Decimal lastKey = Decimal.fromInt32(0).copy();
        for (int i = 0; i < contexts.size(); i++) {
            // Each context's key is read from one fixed property of the context.
            Decimal key = Decimal.fromInt32(contexts.get_Item(i).getEntry(1743912963L).getInt32()).copy();
            // The first key seeds lastKey so the first leaf is indexed under it.
            if (i == 0) {
                key.cloneInto(lastKey);
            }
            // The one-element arrays let flushChunk hand back the updated position and leaf key.
            // With 8-byte records, pos reaches 3592 on the 449th call, the 448 records so far are
            // written as a leaf, and pos restarts at 8.
            int[] pos = {chunkStart + recordSize};
            Decimal[] keyRef = {lastKey};
            this.flushChunk(completed, current, recordSize, key.copy(), pageStore, pos, keyRef);
            chunkStart = pos[0];
            lastKey = keyRef[0];
            // The leaf value is the context's index, stored as four bytes.
            current.addItem(key.copy(), ArrayUtil.uint32ToBytes(i & 0XFFFFFFFFL));
        }
        // Writes the last leaf and the root page, and stores the root reference in the tree
        // header.
        this.finishChunk(completed, current, recordSize, lastKey.copy(), pageStore);
        byte[] merged = null;
        for (Object item : contexts) {
            ApiContext context = (ApiContext) item;
            IntMap values = this.collectValues(context);
            this.persistValues(values, pageStore);
            // Records are concatenated with no page padding, unlike writeChildren and
            // writeEntryList.
            merged = ByteOps.append(merged, this.serialize(values));
        }
        long blockRef = pageStore.writeBlock(merged);
        long headerPosition = pageStore.getPosition();
        TimeBlockHeader blockHeader = this.getHeader();
        // The header's timestamp now points at the block that holds every record.
        blockHeader.setTimestamp(blockRef);
        pageStore.writeAt(headerPosition, blockHeader.toBytes(), false);
        return pageStore.finish();
    }

    /**
     * Builds a new page store of child records: keys start at 45 and step by 3, and each item gets
     * its key and a fresh id as properties before its values are collected. Returns a table entry
     * of record type 1682.
     */
    final TableEntry writeChildren(PictureNonVisual items) {
        long recordType = 1682;
        KeyValueHolder holder = new KeyValueHolder<CompactId, RootRecord>();
        byte[] bytes = this.storage.readPageBytes(this.getCurrentId());
        PageStore pageStore = new PageStore(bytes, this.storage);
        Decimal key = Decimal.fromInt32(45).copy();
        byte[] merged = null;
        if (items.size() == 0) {
            // With no items, the entry is built from the empty page store and no record bytes.
            return this.createEntry(1682, pageStore, holder.snapshot(), null);
        }
        // Extends the header with any new property fields before it is written, so the serialized
        // records use the widened layout.
        this.buildHeader(items);
        pageStore.writeAt(pageStore.getPosition(), this.header.toBytes());
        Dictionary2 completed = new Dictionary2();
        Dictionary2 current = new Dictionary2();
        int chunkStart = 0;
        int recordSize = (this.tree.getHeader().getKeyLength() & 255) + (this.tree.getHeader().getValueLength() & 255);
        Decimal lastKey = key.copy();
        for (int i = 0; i < items.size(); i++) {
            int[] pos = {chunkStart + recordSize};
            Decimal[] keyRef = {lastKey};
            this.flushChunk(completed, current, recordSize, key.copy(), pageStore, pos, keyRef);
            chunkStart = pos[0];
            lastKey = keyRef[0];
            current.addItem(key.copy(), ArrayUtil.uint32ToBytes(i & 0XFFFFFFFFL));
            PropertyValue keyProperty = PropertyValue.fromInt64(1743912963, Decimal.toLongChecked(key));
            items.get_Item(i).addProperty(keyProperty);
            PropertyValue idProperty = PropertyValue.fromInt64(1743978499, this.storage.getContext().getNextId());
            items.get_Item(i).addProperty(idProperty);
            // The next item's key is three more than this one's; the loop adds key and id
            // properties to each item.
            Decimal.sum(key, Decimal.fromInt32(3)).cloneInto(key);
        }
        this.finishChunk(completed, current, recordSize, lastKey.copy(), pageStore);
        // flags[3] is the record length. With 20-byte records a page holds 408 of them (8176 /
        // 20), and 16 padding bytes fill the rest, matching how ChunkIterator skips to the next
        // page.
        int pageLimit = this.header.getFlags()[3];
        int perPage = 8176 / (pageLimit & 65535);
        int padding = 8176 - perPage * (pageLimit & 65535);
        int inPage = 0;
        for (Object item : items) {
            AddressSpec part = (AddressSpec) item;
            IntMap values = this.collectValues(part.getContext());
            this.persistValues(values, pageStore);
            merged = ByteOps.append(merged, this.serialize(values));
            // Padding follows each full page, except when that page's count equals the total item
            // count.
            if (++inPage == perPage && inPage != items.size()) {
                merged = ByteOps.append(merged, new byte[padding]);
                inPage = 0;
            }
        }
        // The records go out as one chunk through storage, which puts the chunk's id and root
        // record into holder.
        this.storage.writeChunk(merged).fill(holder);
        EntryRef entryRef = new EntryRef(((CompactId) holder.getKey()).getValue());
        long headerPosition = pageStore.getPosition();
        TimeBlockHeader blockHeader = this.header;
        // The header's timestamp now names the written chunk, and the header is written at the
        // page store's current position.
        blockHeader.setTimestamp(entryRef.getId().getValue());
        pageStore.writeAt(headerPosition, blockHeader.toBytes());
        return this.createEntry(1682, pageStore, holder.snapshot(), merged);
    }

    /**
     * Adds a field for every property key that the items carry but the header lacks, except two
     * fixed keys, then rebuilds the layout: 8-byte fields first, then 4-, 2- and 1-byte ones, then
     * the presence bitmap. If nothing is new, the header stays as is.
     */
    private void buildHeader(PictureNonVisual items) {
        Dictionary2 knownKeys = new Dictionary2();
        for (TimeBlockEntry field : this.header.getEntries()) {
            knownKeys.addItem(field.getKey() & 0XFFFFFFFFL, null);
        }
        EmptyList<PropertyValue> newProps = new EmptyList<PropertyValue>();
        for (Object item : items) {
            AddressSpec part = (AddressSpec) item;
            for (PropertyValue property : (IEnumerable<PropertyValue>) part.getContext().getValueView()) {
                if (!knownKeys.containsKey(property.getFullType()) && property.getFullType() != 267780354 && property.getFullType() != 805306371) {
                    newProps.addItem(property);
                    knownKeys.addItem(property.getFullType(), null);
                }
            }
        }
        if (newProps.size() == 0) {
            return;
        }
        EmptyList<Long> keys8 = new EmptyList<Long>();
        EmptyList<Long> keys4 = new EmptyList<Long>();
        EmptyList<Long> keys2 = new EmptyList<Long>();
        EmptyList<Long> keys1 = new EmptyList<Long>();
        int count = newProps.size();
        for (PropertyValue property : newProps) {
            if (property.getData() == null) {
                continue;
            }
            StoredValue value = new StoredValue(property.getFullType(), property.getData());
            int dataSize = property.getDataSize();
            // Values that go to a block are stored as a 4-byte reference, so they share the 4-byte
            // group with 4-byte data.
            if (value.isInline() || dataSize == 4) {
                keys4.addItem(value.getKey());
                continue;
            }
            if (dataSize == 8) {
                keys8.addItem(value.getKey());
                continue;
            }
            if (dataSize == 2) {
                keys2.addItem(value.getKey());
                continue;
            }
            if (dataSize == 1) {
                keys1.addItem(value.getKey());
                continue;
            }
            // Properties of any other size get no field, so they are not counted in the new
            // header's field count.
            count--;
        }
        // Existing fields are grouped by their width too, so the whole layout is rebuilt and
        // offsets can move.
        for (TimeBlockEntry field : this.header.getEntries()) {
            switch (field.getTypeCode()) {
                case 8:
                    keys8.addItem(field.getKey() & 0XFFFFFFFFL);
                    break;
                case 4:
                    keys4.addItem(field.getKey() & 0XFFFFFFFFL);
                    break;
                case 2:
                    keys2.addItem(field.getKey() & 0XFFFFFFFFL);
                    break;
                case 1:
                    keys1.addItem(field.getKey() & 0XFFFFFFFFL);
                    break;
                default:
                    break;
            }
        }
        TimeBlockHeader blockHeader = new TimeBlockHeader((byte) ((this.header.getCount() & 255) + count), this.header.getStartTime(), this.header.getTimestamp().getOffset());
        // flags[0] ends the 8- and 4-byte area, flags[1] the 2-byte area, and flags[2] the 1-byte
        // area, which is where the bitmap starts. For two 8-byte, three 4-byte and one 2-byte
        // fields: 28, 30, 30, and flags[3] = 30 + ceil(6 / 8) = 31.
        blockHeader.getFlags()[0] = keys8.size() * 8 + keys4.size() * 4;
        blockHeader.getFlags()[1] = (blockHeader.getFlags()[0] & 65535) + keys2.size() * 2;
        blockHeader.getFlags()[2] = (blockHeader.getFlags()[1] & 65535) + keys1.size();
        blockHeader.getFlags()[3] = (int) (blockHeader.getFlags()[2] + NumericHelper.roundUp((keys8.size() + keys4.size() + keys2.size() + keys1.size()) / 8.0));
        EmptyList<TimeBlockEntry> entries = new EmptyList<TimeBlockEntry>();
        // The two fixed key and id fields always sit at offsets 0 and 4 with bitmap bits 0 and 1,
        // so they are removed from the 4-byte group to avoid duplicates.
        entries.addItem(new TimeBlockEntry(1743912963L, 0, (byte) 4, (byte) 0));
        entries.addItem(new TimeBlockEntry(1743978499L, 4, (byte) 4, (byte) 1));
        keys4.removeItem(1743912963L);
        keys4.removeItem(1743978499L);
        // Offsets continue at 8 after the two fixed fields, and bitmap indexes continue at 2.
        int sp1 = 2;
        int sp2 = 2;
        int sp3 = 8;
        int[] position = {sp1};
        int[] valueOffset = {sp3};
        int[] subtypeIndex = {sp1};
        appendEntries(entries, position, valueOffset, keys8, 8, subtypeIndex);
        int p1 = position[0];
        int v1 = valueOffset[0];
        int s1 = subtypeIndex[0];
        position[0] = position[0];
        valueOffset[0] = valueOffset[0];
        subtypeIndex[0] = subtypeIndex[0];
        appendEntries(entries, position, valueOffset, keys4, 4, subtypeIndex);
        int p2 = position[0];
        int v2 = valueOffset[0];
        int s2 = subtypeIndex[0];
        position[0] = position[0];
        valueOffset[0] = valueOffset[0];
        subtypeIndex[0] = subtypeIndex[0];
        appendEntries(entries, position, valueOffset, keys2, 2, subtypeIndex);
        int p3 = position[0];
        int v3 = valueOffset[0];
        int s3 = subtypeIndex[0];
        position[0] = position[0];
        valueOffset[0] = valueOffset[0];
        subtypeIndex[0] = subtypeIndex[0];
        appendEntries(entries, position, valueOffset, keys1, 1, subtypeIndex);
        int p4 = position[0];
        int v4 = valueOffset[0];
        int s4 = subtypeIndex[0];
        // Entries are ordered by key; offsets and bitmap bits keep the width grouping assigned
        // above.
        entries.sort(new ComparisonDelegate() {
            public int compareFields(TimeBlockEntry first, TimeBlockEntry second) {
                return Int64Comparer.compare(first.getKey(), second.getKey());
            }

            @Override
            public int invoke(Object arg1, Object arg2) {
                return compareFields((TimeBlockEntry) arg1, (TimeBlockEntry) arg2);
            }
        });
        // Fills the new header's entry array, which is sized from the count passed to its
        // constructor.
        for (int k = 0; k < entries.size(); k++) {
            blockHeader.getEntries()[k] = entries.get_Item(k);
        }
        this.header = blockHeader;
    }

    /**
     * Gives each key the next offset and bitmap index. The shared arrays are advanced in place so
     * the next call continues where this one stopped; for example two 8-byte keys from offset 8
     * and bit 2 leave offset 24 and bit 4.
     */
    private static void appendEntries(EmptyList<TimeBlockEntry> entries, int[] position, int[] valueOffset, IItemCollection<Long> keys, int size, int[] subtype) {
        for (Object item : keys) {
            long key = (Long) item;
            entries.addItem(new TimeBlockEntry(key & 0XFFFFFFFFL, valueOffset[0] & 65535, (byte) size, (byte) subtype[0]));
            position[0]++;
            subtype[0]++;
            valueOffset[0] += size;
        }
    }

    /**
     * Finishes the page store and builds a table entry from its root reference and the size of the
     * holder's root record. Its flags hold the page store's reserved size plus the record bytes
     * length.
     */
    private static TableEntry createEntry(long recordId, PageStore pageStore, KeyValueHolder<CompactId, RootRecord> holder, byte[] bytes) {
        RootRecord rootRecord = pageStore.finish();
        TableEntry entry = new TableEntry(recordId, rootRecord.getRootRef(), holder.getValue().getSize(), 0);
        entry.setFlags(pageStore.getReserved() + (bytes == null ? 0 : bytes.length));
        return entry;
    }

    /**
     * Like writeChildren, but leaf keys come from the given table entries in order and the leaf
     * value is the context's index. entries is read before the empty check, so it must hold at
     * least one item and at least as many as contexts.
     */
    final TableEntry writeEntryList(IEnumerable<ApiContext> contexts, IItemCollection<TableEntry> entries) {
        long recordType = 1649;
        KeyValueHolder holder = new KeyValueHolder<CompactId, RootRecord>();
        Decimal key = Decimal.fromInt64(entries.get_Item(0).getKey().getValue()).copy();
        byte[] bytes = this.storage.readPageBytes(this.getCurrentId());
        PageStore pageStore = new PageStore(bytes, this.storage);
        byte[] merged = null;
        if (contexts.size() == 0) {
            return this.createEntry(1649, pageStore, holder.snapshot(), null);
        }
        int chunkStart = 0;
        int recordSize = (this.tree.getHeader().getKeyLength() & 255) + (this.tree.getHeader().getValueLength() & 255);
        Dictionary2 current = new Dictionary2();
        Dictionary2 completed = new Dictionary2();
        for (int i = 0; i < contexts.size(); i++) {
            int[] pos = {chunkStart + recordSize};
            Decimal[] keyRef = {key};
            this.flushChunk(completed, current, recordSize, Decimal.fromInt64(entries.get_Item(i).getKey().getValue()).copy(), pageStore, pos, keyRef);
            chunkStart = pos[0];
            key = keyRef[0];
            current.addItem(Decimal.fromInt64(entries.get_Item(i).getKey().getValue()).copy(), ArrayUtil.intToBytes(i));
        }
        this.finishChunk(completed, current, recordSize, key.copy(), pageStore);
        int pageLimit = this.header.getFlags()[3];
        int perPage = 8176 / (pageLimit & 65535);
        int padding = 8176 - perPage * (pageLimit & 65535);
        int inPage = 0;
        int entryIndex = 0;
        for (Object item : contexts) {
            ApiContext context = (ApiContext) item;
            IntMap values = this.collectValues(context);
            // Key and id properties are added to the collected values here rather than to the
            // context, so they appear in the record but not in the context's properties.
            PropertyValue keyProperty = PropertyValue.fromInt64(1743912963, entries.get_Item(entryIndex).getKey().getValue() & 0XFFFFFFFFL);
            values.addItem(keyProperty.getFullType(), new StoredValue(keyProperty.getFullType(), keyProperty.getData()));
            PropertyValue idProperty = PropertyValue.fromInt64(1743978499, this.storage.getContext().getNextId() & 0XFFFFFFFFL);
            values.addItem(idProperty.getFullType(), new StoredValue(idProperty.getFullType(), idProperty.getData()));
            this.persistValues(values, pageStore);
            merged = ByteOps.append(merged, this.serialize(values));
            // Unlike writeChildren, padding also follows the last page when it is exactly full.
            if (++inPage == perPage) {
                merged = ByteOps.append(merged, new byte[padding]);
                inPage = 0;
            }
            entryIndex++;
        }
        this.storage.writeChunk(merged).fill(holder);
        EntryRef entryRef = new EntryRef(((CompactId) holder.getKey()).getValue());
        long headerPosition = pageStore.getPosition();
        TimeBlockHeader blockHeader = this.header;
        blockHeader.setTimestamp(entryRef.getId().getValue());
        pageStore.writeAt(headerPosition, blockHeader.toBytes());
        return this.createEntry(1649, pageStore, holder.snapshot(), merged);
    }

    // Once the current leaf grows past 3584 bytes it is written out and indexed under its first key.
    private void flushChunk(Dictionary2 completed, Dictionary2 current, int recordSize, Decimal key, PageStore pageStore, int[] pos, Decimal[] keyRef) {
        if (pos[0] > 3584) {
            long pageRef = pageStore.writeBlock(new PageTree.PageNode(recordSize, current).serialize(this.tree.getHeader().getKeyLength(), (byte) 0));
            completed.addItem(keyRef[0].copy(), BitMask.encode(pageRef));
            pos[0] = recordSize;
            current.clear();
            key.cloneInto(keyRef[0]);
        }
    }

    /**
     * With a single leaf, that leaf becomes the root page at level 0. Otherwise the remaining leaf
     * is indexed and written, and one level-1 branch over all leaves becomes the root, so the
     * index built here is at most two levels deep.
     */
    private void finishChunk(Dictionary2 completed, Dictionary2 current, int recordSize, Decimal key, PageStore pageStore) {
        byte[] bytes;
        if (completed.size() == 0) {
            bytes = new PageTree.PageNode(recordSize, current).serialize(this.tree.getHeader().getKeyLength(), (byte) 0);
        } else {
            if (current.size() != 0) {
                long pageRef = pageStore.writeBlock(new PageTree.PageNode(recordSize, current).serialize(this.tree.getHeader().getKeyLength(), (byte) 0));
                completed.addItem(key.copy(), BitMask.encode(pageRef));
            }
            this.tree.getHeader().advance();
            // Branch records are a key plus a 4-byte page reference, which is why the size is key
            // length + 4.
            bytes = new PageTree.PageNode((this.tree.getHeader().getKeyLength() & 255) + 4, completed).serialize(this.tree.getHeader().getKeyLength(), (byte) 1);
        }
        long pageRef = pageStore.writeBlock(bytes);
        this.tree.getHeader().setPageId(pageRef);
        pageStore.writeAt(this.header.getStartTime(), this.tree.getHeader().toBytes());
    }

    /**
     * Syncs the store, then releases the root unless it is already released.
     */
    final void dispose() {
        this.store.sync();
        if (!this.root.isReleased()) {
            this.storage.release(this.root);
        }
    }

    /**
     * Packs one 0/1 byte per bit, most significant bit first: bit 10 sets mask 0x20 in byte 1, and
     * 10 bits round up to 2 bytes. Values other than 1 count as 0.
     */
    private static byte[] packBits(byte[] bits) {
        int size = bits.length / 8;
        if (bits.length % 8 != 0) {
            size++;
        }
        byte[] packed = new byte[size];
        int byteIndex = 0;
        int bitIndex = 0;
        for (int i = 0; i < bits.length; i++) {
            if (bits[i] == 1) {
                packed[byteIndex] |= (byte) (1 << (7 - bitIndex));
            }
            if (++bitIndex == 8) {
                bitIndex = 0;
                byteIndex++;
            }
        }
        return packed;
    }

    /**
     * Builds one record of flags[3] bytes: each field with data is copied to its offset and its
     * bit set, absent fields stay zero, and the bitmap fills bytes flags[2] to flags[3]. With
     * flags[2] 30 and flags[3] 31, there is one bitmap byte holding eight bit slots.
     */
    private byte[] serialize(IntMap<Long, StoredValue> values) {
        int end = this.header.getFlags()[3] & 65535;
        int start = this.header.getFlags()[2] & 65535;
        int length = end - start;
        byte[] bits = new byte[new byte[length].length * 8];
        byte[] result = new byte[end];
        // Fields are visited in offset order through IntComparator rather than in header order.
        IntMap<Integer, TimeBlockEntry> byIndex = new IntMap<Integer, TimeBlockEntry>(IntComparator.create());
        for (TimeBlockEntry field : this.header.getEntries()) {
            byIndex.addItem(Integer.valueOf(field.getValue()), field);
        }
        for (TimeBlockEntry field : byIndex.values()) {
            StoredValue[] found = new StoredValue[]{null};
            values.tryGetValue(field.getKey() & 0XFFFFFFFFL, found);
            StoredValue value = found[0];
            if (value != null && value.getData() != null) {
                bits[field.getSubtype() & 255] = 1;
                ArrayCopier.copy(ArrayUtils.wrap(value.getData()), 0, ArrayUtils.wrap(result), field.getValue() & 65535, field.getTypeCode() & 255);
            }
        }
        ArrayCopier.copy(ArrayUtils.wrap(packBits(bits)), 0, ArrayUtils.wrap(result), start, length);
        return result;
    }

    /**
     * With change data loaded from a kind-31 slot, the entries are written into that existing
     * group. Otherwise a new kind-31 slot is reserved, an entry for the change root is added to
     * the list, the header's timestamp is pointed at it, and the header is rewritten.
     */
    private void persistEntries(IItemCollection<TableEntry> entries) {
        RootRecord rootRecord = this.changes.toRoot();
        if (this.loaded && this.header.getTimestamp().getKind() == 31) {
            this.storage.writeGroup(entries, rootRecord, this.store.getCurrentId(), this.header.getTimestamp().getId());
        } else {
            this.storage.reserveSlot((short) 31);
            CompactId id = this.storage.allocateId((short) 31);
            TableEntry entry = new TableEntry(id.getValue(), rootRecord.getRootRef(), 0, this.storage.getDefaultFlags());
            this.header.getTimestamp().setId(entry.getKey());
            entries.addItem(entry);
            this.storage.writeEntries(entries, this.store.getCurrentId());
            long pos = this.store.getPosition();
            this.store.writeAt(pos, this.header.toBytes());
        }
    }

    /**
     * Header layout: byte 1 is the field count, bytes 2-9 the four 16-bit flags, bytes 10 and 14
     * the start time and timestamp as 32-bit values, and 8-byte field entries from byte 22. Bytes
     * 0 and 18-21 are not read here.
     */
    private TimeBlockHeader readHeader(long position) {
        byte[] bytes = this.store.readBlock(position);
        TimeBlockHeader blockHeader = new TimeBlockHeader(bytes[1], ArrayUtil.readUInt32(bytes, 10), ArrayUtil.readUInt32(bytes, 14));
        blockHeader.getFlags()[0] = ArrayUtil.readUInt16(bytes, 2);
        blockHeader.getFlags()[1] = ArrayUtil.readUInt16(bytes, 4);
        blockHeader.getFlags()[2] = ArrayUtil.readUInt16(bytes, 6);
        blockHeader.getFlags()[3] = ArrayUtil.readUInt16(bytes, 8);
        for (int i = 0; i < (blockHeader.getCount() & 255); i++) {
            blockHeader.getEntries()[i] = new TimeBlockEntry(ArrayUtil.readInt64(bytes, 22 + i * 8));
        }
        return blockHeader;
    }

    // The presence bitmap starts at flags[2]; one bit per entry, most significant bit first.
    private boolean isPresent(TimeBlockEntry field, byte[] bytes) {
        // For example bitmap index 10 with flags[2] 30 tests byte 31 with mask 1 << 5.
        return ((bytes[(this.getHeader().getFlags()[2] & 65535) + (field.getSubtype() & 255) / 8] & 255) & (1 << (7 - ((field.getSubtype() & 255) % 8)))) != 0;
    }

    /**
     * For each header field, keeps the first property with that key and non-empty data. Properties
     * with no matching field are dropped, and empty data counts as absent.
     */
    private IntMap<Long, StoredValue> collectValues(ApiContext context) {
        IntMap values = new IntMap(LongKeyComparer.create());
        for (TimeBlockEntry field : this.header.getEntries()) {
            for (PropertyValue property : (IEnumerable<PropertyValue>) context.getValueView()) {
                if (property.getFullType() == field.getKey() && property.getData() != null && property.getData().length != 0) {
                    values.addItem(property.getFullType(), new StoredValue(property.getFullType(), property.getData()));
                    break;
                }
            }
        }
        return values;
    }

    /**
     * Only moves block-bound data out to pageStore; unlike buildValueBytes, there is no 512-byte
     * case and no table entries.
     */
    private void persistValues(IntMap<Long, StoredValue> values, PageStore pageStore) {
        for (StoredValue value : values.values()) {
            if (value.isInline() && !value.isResolved()) {
                value.setReference(pageStore.writeBlock(value.getData()));
            }
        }
    }

    /**
     * Compares only the low 16 bits as unsigned values, so an offset of 0xFFFF sorts after 1.
     */
    private static class IntComparator implements Comparator<Integer> {
        public static Comparator<Integer> create() {
            return new IntComparator();
        }

        public final int compareValues(Integer integer, Integer integer2) {
            if ((integer & 65535) > (integer2 & 65535)) {
                return 1;
            } else if ((integer & 65535) < (integer2 & 65535)) {
                return -1;
            }
            return 0;
        }

        @Override
        public int compare(Integer obj1, Integer obj2) {
            return compareValues(obj1, obj2);
        }
    }

    /**
     * Holds one field's data until it is replaced by a 4-byte reference, after which resolved is
     * true.
     */
    private static class StoredValue {
        private final long key;
        private byte[] data;
        private boolean resolved;

        public StoredValue(long key, byte[] data) {
            this.key = key;
            this.data = data;
            this.resolved = false;
        }

        /**
         * True means callers should write the data to a separate block. It is true when already
         * resolved, for fixed kinds longer than 8 bytes, and for variable kinds of at most 3580
         * bytes; fixed data up to 8 bytes stays in the record.
         */
        final boolean isInline() {
            int type = (int) (this.getKey() & 0xffffL);
            if (this.isResolved()) {
                return true;
            } else if (type != 258 && type != 31 && type != 30) {
                if (this.getData().length > 8) {
                    return true;
                }
            } else if (this.getData().length <= 3580) {
                return true;
            }
            return false;
        }

        final boolean isResolved() {
            return this.resolved;
        }

        final byte[] getData() {
            return this.data;
        }

        final long getKey() {
            return this.key;
        }

        final void setReference(long value) {
            this.data = ArrayUtil.uint32ToBytes(value);
            this.resolved = true;
        }
    }

    /**
     * Walks raw records of flags[3] bytes. When the timestamp kind is 0, the records come from a
     * single block; otherwise they come from the page list opened from the root, starting at
     * startIndex.
     */
    private static class ChunkIterator implements IResettableIterator {
        private final EntryStore owner;
        private IItemCollection<RootRecord> pages = new EmptyList<RootRecord>();
        private int recordSize;
        private EntryIterator current;
        private byte[] buffer;
        private int pageIndex;
        private int recordIndex;
        private int emitted;
        private int limit;
        private IItemCollection<Integer> filter;
        private int offset;

        public ChunkIterator(EntryStore owner, int startIndex, int endIndex, IItemCollection<Integer> filter) {
            this.owner = owner;
            // With no entries, all fields stay at their defaults.
            if (this.owner.entryCount != 0) {
                this.limit = endIndex == -1 ? this.owner.entryCount : endIndex;
                this.recordSize = this.owner.getHeader().getFlags()[3];
                this.pageIndex = 0;
                this.emitted = 0;
                this.recordIndex = 0;
                this.filter = filter;
                if (this.owner.getHeader().getTimestamp().getKind() == 0) {
                    long blockOffset = this.owner.getHeader().getTimestamp().getOffset();
                    this.buffer = this.owner.store.readBlock(blockOffset);
                    this.pageIndex++;
                } else {
                    this.pages = this.owner.storage.openRecords(this.owner.root, this.owner.getHeader().getTimestamp().getId());
                    this.seek(startIndex);
                }
            }
        }

        public final EntryIterator current() {
            return this.current;
        }

        public final boolean hasNext() {
            // Stops once limit records have been returned, counting records skipped before a seek.
            if (this.emitted == this.limit) {
                return false;
            }
            byte[] record = new byte[this.recordSize];
            if (this.filter == null) {
                if (this.advance()) {
                    ArrayCopier.copy(ArrayUtils.wrap(this.buffer), this.offset, ArrayUtils.wrap(record), 0, this.recordSize & 65535);
                    this.recordIndex++;
                } else {
                    return false;
                }
            } else {
                // Filtered-out records advance recordIndex but not emitted, so limit counts only
                // matching records.
                do {
                    if (this.advance()) {
                        ArrayCopier.copy(ArrayUtils.wrap(this.buffer), this.offset, ArrayUtils.wrap(record), 0, this.recordSize & 65535);
                        this.recordIndex++;
                    } else {
                        return false;
                    }
                    // The record's first four bytes are read as an id, and its type is tested
                    // against the filter.
                    short type = new CompactId(ArrayUtil.readUInt32(record, 0)).getType();
                    if (this.filter.containsItem((int) type)) {
                        break;
                    }
                } while (true);
            }
            this.current = new EntryIterator(record, this.owner);
            this.emitted++;
            return true;
        }

        /**
         * Records are read at recordSize * recordIndex. With 20-byte records in an 8176-byte page,
         * index 408 is at offset 8160 with only 16 bytes left, so the next page loads and reading
         * restarts at index 0.
         */
        private boolean advance() {
            this.offset = (this.recordSize & 65535) * this.recordIndex;
            if (this.buffer.length - this.offset < (this.recordSize & 65535)) {
                if (this.loadNextPage()) {
                    this.recordIndex = 0;
                    this.offset = (this.recordSize & 65535) * this.recordIndex;
                } else {
                    return false;
                }
            }
            return true;
        }

        public final void reset() {
            throw new NotImplementedException2();
        }

        public final void dispose() {
            throw new NotImplementedException2();
        }

        /**
         * Returns false once every page has been read; otherwise loads the page at pageIndex and
         * moves past it.
         */
        private boolean loadNextPage() {
            if (this.pageIndex >= this.pages.size()) {
                return false;
            }
            this.buffer = this.owner.storage.readBlock(this.pages.get_Item(this.pageIndex));
            this.pageIndex++;
            return true;
        }

        private void seek(int startIdx) {
            // A page holds 65512 record bytes when the context version is 36, otherwise 8176. With
            // 20-byte records and start 1000, perPage is 408, so reading starts at page 2 and
            // record 184.
            int perPage = this.owner.storage.getContext().getVersion() == 36 ? 65512 / (this.recordSize & 65535) : 8176 / (this.recordSize & 65535);
            this.pageIndex = startIdx / perPage;
            this.recordIndex = startIdx % perPage;
            this.loadNextPage();
            this.emitted = startIdx;
            // emitted starts at startIdx, so limit is raised by the same amount to keep the number
            // of records returned the same.
            this.limit += startIdx;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the record already loaded by hasNext, so hasNext must be called before each
         * next.
         */
        public Object next() {
            return this.current();
        }
    }

    /**
     * Returns the tree's values as unsigned longs, up to a limit; -1 means entryCount values.
     */
    private static class IdIterator implements IResettableIterator {
        private long value;
        private IResettableIterator<EntryPair> entries;
        private final int limit;
        private int count;

        public IdIterator(EntryStore owner, int id) {
            this.limit = id == -1 ? owner.entryCount : id;
            this.count = 0;
            // With an empty tree, no tree iterator is created.
            if ((owner.tree.getHeader().getCount() & 0XFFFFFFFFL) != 0) {
                this.entries = owner.tree.iterator();
            }
        }

        public final boolean hasNext() {
            if (this.count == this.limit) {
                return false;
            }
            if (this.entries.hasNext() && this.entries.next() != null) {
                this.value = Decimal.toULongUnchecked(this.entries.next().getValueDecimal());
                this.count++;
                return true;
            }
            return false;
        }

        /**
         * Returns the value loaded by the most recent successful hasNext.
         */
        public final Long current() {
            return this.value;
        }

        /**
         * Restarts both the count and the tree iterator, so the same values can be read again.
         */
        public final void reset() {
            this.count = 0;
            this.entries.reset();
        }

        public final void dispose() {
            this.entries.dispose();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        public Object next() {
            return this.current();
        }
    }
}
