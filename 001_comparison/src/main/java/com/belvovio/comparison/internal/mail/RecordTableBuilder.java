/*
 * Serializes a keyed property collection into a page store as a block of eight-byte records sorted
 * by key, and reads such tables back. Each record holds a 16-bit property id, a 16-bit data type
 * and a four-byte slot that either carries the value itself or points to where the value was put:
 * a separate page-store block, or session storage recorded as an overflow entry. The static
 * builders run the private constructor, which fills the record buffer, writes any overflow entries
 * as subnode metadata and takes a root snapshot; the builders then create or update a storage node
 * from that root and metadata. The two public constructors open an existing table, and
 * RecordIterator walks its tree of record chunks, decoding one record per hasNext and resolving
 * its value in nextEntry.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.core.format.storage.system.runtime.BitMask;
import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.collections.dictionary.IResettableIterator;

/**
 * Builds and reads a contiguous table of fixed-width records backed by a
 * {@link PageStore}.
 * <p>
 * Each record occupies exactly eight bytes:
 * <pre>
 *   +0   2 bytes  property identifier
 *   +2   2 bytes  storage data type
 *   +4   4 bytes  encoded value or resource identifier
 * </pre>
 * <p>
 * The builder serializes a collection of {@link ApiContext} records into the
 * underlying page store, spilling large values into separate objects where
 * necessary, and exposes read access through {@link #createIterator(ValueReader, boolean)}.
 */
class RecordTableBuilder {

    // ---- data members ----
    private PageStore stream;
    /**
     * Stays empty unless overflow entries are written or an existing table's metadata is loaded;
     * the iterator checks isEmpty to decide where overflow values are read from.
     */
    private NodeRef metadata = NodeRef.empty();
    /**
     * Set only by the serializing constructor, after the record buffer is written, and passed by
     * the static builders to the storage node they create or update.
     */
    private NodeRef root = NodeRef.empty();
    /**
     * Set only when a property goes through the group branch of the object-reference case, and
     * stays zero otherwise; buildEntry copies it into the entry's flags.
     */
    private int lastOffset;

    /**
     * Opens the table stored under the given identifier.
     */
    public RecordTableBuilder(CompactId id, ValueReader errorContext) {
        super();
        try {
            // A failure here is rethrown unless the reader has an error handler and is lenient;
            // otherwise it is reported and stream stays null, so any iterator over this table
            // reports no records.
            stream = new PageStore(id, errorContext);
        } catch (RuntimeException e) {
            if (errorContext.getErrorHandler() == null || !errorContext.isLenient()) {
                throw e;
            }
            errorContext.getErrorHandler().report(createFailure(id, e));
        }

        try {
            // Read in a separate try so that a metadata failure in lenient mode leaves the opened
            // stream usable with the empty default metadata.
            metadata = errorContext.readNodeRef(id);
        } catch (RuntimeException e2) {
            if (errorContext.getErrorHandler() == null || !errorContext.isLenient()) {
                throw e2;
            }
            // Swallow metadata failure and keep the default metadata.
        }
    }

    /**
     * Creates a table reference from a known compact identifier and reference descriptor.
     */
    public RecordTableBuilder(NodeRef ref, CompactId id, ValueReader errorContext) {
        super();
        try {
            // When no entry matches, stream stays null and metadata stays empty, so iteration
            // yields nothing.
            TableEntry te = errorContext.findEntry(ref.getValue(), id);
            if (te != null) {
                stream = new PageStore(te.getKey(), te.getFirstValue().getValue(), errorContext);
                metadata = te.getSecondValue();
            }
        } catch (RuntimeException e) {
            // Unlike the other public constructor, only the presence of a handler is checked here,
            // not leniency.
            if (errorContext.getErrorHandler() == null) {
                throw e;
            }
            errorContext.getErrorHandler().report(createFailure(id, e));
        }
    }

    /**
     * Serializes the supplied records into an internal page store.
     */
    private RecordTableBuilder(ApiContext context, IItemCollection<TableEntry> overflowEntries, OleStorageSession session) {
        // The object-reference branches add to this collection unconditionally, so a null argument
        // is replaced; a non-null argument is filled in place and so is visible to the caller.
        if (overflowEntries == null) {
            overflowEntries = new EmptyList<>();
        }
        stream = new PageStore(188, session.getStorage());
        int count = context.size();

        // One block of eight bytes per property is allocated up front and read back as a working
        // buffer, which is filled in place and written back near the end; for example, five
        // properties give a 40-byte block.
        long recordBase = stream.allocate(new byte[8 * count]);
        byte[] record = stream.read(recordBase);

        Long[] keys = context.toKeyArray();
        // Records are laid out in sorted key order, so the table order follows the comparer and
        // not the collection's order.
        ArrayUtils.sort(keys, KeyComparer.instance());

        int recordOffset = 0;
        int fragmentOffsetPosition = -1;
        for (Long key : keys) {
            PropertyValue pv = context.getProperty(key);
            // A property with null data gets no record at all; its eight bytes at the tail of the
            // buffer are never written.
            if (pv.getData() == null) {
                continue;
            }

            // Values of this one full type are cut to their first 514 bytes, and the cut value
            // replaces the property's raw data before any of it is encoded.
            if (pv.getFullType() == 3604511 && pv.getData().length > 514) {
                byte[] shortened = new byte[514];
                ArrayCopier.copy(ArrayUtils.asArray(pv.getData()), 0, ArrayUtils.asArray(shortened), 0, shortened.length);
                pv.setRawData(shortened);
            }

            // For these three multi-value data types, a non-empty value list is re-encoded into
            // the raw data; if encoding returns null, the earlier raw data is kept.
            switch (pv.getDataType()) {
                case 4126:
                case 4127:
                case 4354:
                    if (pv.getValues() != null && pv.getValues().size() != 0) {
                        byte[] rawValues = ByteOps.encodeMultiValue(pv.getValues(), pv.getDataType());
                        if (rawValues != null) {
                            pv.setRawData(rawValues);
                        }
                    }
                    break;
                default:
                    // other types keep their raw data
                    break;
            }

            // Bytes 0–1 of the record take the property id and bytes 2–3 the data type; the
            // four-byte slot follows at recordOffset.
            ArrayCopier.copy(
                    ArrayUtils.asArray(ArrayUtil.toUInt16Bytes((int) pv.getPropertyId())), 0,
                    ArrayUtils.asArray(record), recordOffset, 2);
            recordOffset += 2;

            ArrayCopier.copy(
                    ArrayUtils.asArray(ArrayUtil.toUInt16Bytes(pv.getDataType())), 0,
                    ArrayUtils.asArray(record), recordOffset, 2);
            recordOffset += 2;

            // The class comes from the type and data length, e.g. type 3 gives 0, type 5 gives 1,
            // and any other type gives 2 at 200 bytes or 3 at 1200 bytes.
            int storageClass = selectSizeClass(pv.getDataType(), pv.getData().length);
            switch (storageClass) {
                case 0: // INLINE value
                    // The position of this property's slot is remembered because the group branch
                    // below overwrites that slot with a computed offset.
                    if (pv.getFullType() == 236978179) {
                        fragmentOffsetPosition = recordOffset;
                    }
                    // At most four bytes are copied; a shorter value such as two bytes fills only
                    // the start of the slot and leaves the rest as allocated.
                    ArrayCopier.copy(
                            ArrayUtils.asArray(pv.getData()), 0,
                            ArrayUtils.asArray(record), recordOffset,
                            pv.getData().length < 4 ? pv.getData().length : 4);
                    recordOffset += 4;
                    break;

                case 1: // STREAM reference
                case 2: // PAGE reference
                    // An empty value without a custom id gets an all-zero slot, which the
                    // iterator's readChunk treats as no value and returns null for.
                    if (pv.getData().length == 0 && !pv.isCustomId()) {
                        ArrayCopier.copy(
                                ArrayUtils.asArray(new byte[4]), 0,
                                ArrayUtils.asArray(record), recordOffset, 4);
                        recordOffset += 4;
                        break;
                    }

                    // A non-empty value is put in its own page-store block, and the block offset
                    // written as 32 bits becomes the slot.
                    long pageOffset = stream.allocate(pv.getData());
                    ArrayCopier.copy(
                            ArrayUtils.asArray(ArrayUtil.toUInt32Bytes(pageOffset)), 0,
                            ArrayUtils.asArray(record), recordOffset, 4);
                    recordOffset += 4;
                    break;

                case 3: // OBJECT reference
                    int objectId;
                    TagFlags tagData = null;

                    // Data type 13 uses object id 4 when its tag data has a signature record and 9
                    // otherwise; every other type uses 31. Only id 4 takes the group path.
                    if (pv.getDataType() == 13) {
                        tagData = BitMask.asType(pv, TagFlags.class);
                        objectId = (tagData != null && tagData.hasSignatureRecord()) ? 4 : 9;
                    } else {
                        objectId = 31;
                    }

                    if (objectId != 4) {
                        // The data is written to session storage, a new id of the chosen object
                        // type is reserved and committed, and an overflow entry linking that id to
                        // the written block is added for the metadata.
                        NodeRef storageRef = session.getStorage().writeData(pv.getData());
                        CompactId fixedId = session.getStorage().nextId((short) objectId);
                        session.getStorage().commitId((short) objectId);
                        overflowEntries.addItem(new TableEntry(fixedId.getValue(), storageRef.getBlockId(), 0L, session.getMode()));

                        if (pv.getDataType() == 13) {
                            // For type 13 the slot points to an eight-byte block holding the data
                            // length in the high 32 bits and the id in the low 32, e.g. length 300
                            // and id 0x1234 give 0x0000012C00001234.
                            long headerOffset = stream.allocate(ArrayUtil.toInt64Bytes(
                                    ((long) ArrayUtils.asArray(pv.getData()).getLength()) << 32 | (fixedId.getValue() & 0xFFFFFFFFL)));
                            ArrayCopier.copy(
                                    ArrayUtils.asArray(ArrayUtil.toUInt32Bytes(headerOffset)), 0,
                                    ArrayUtils.asArray(record), recordOffset, 4);
                            recordOffset += 4;
                        } else {
                            // For other types the new id itself fills the slot, with no extra page
                            // block.
                            byte[] fixedBytes = ArrayUtil.toUInt32Bytes(fixedId.getValue());
                            ArrayCopier.copy(
                                    ArrayUtils.asArray(fixedBytes), 0,
                                    ArrayUtils.asArray(record), recordOffset, 4);
                            recordOffset += 4;
                        }
                    } else {
                        // The loaded group entry is added to the overflow entries so it is written
                        // with the other subnodes.
                        TableEntry group = session.loadGroup(MailItem.fromPackage(tagData, session.getContext()), false);
                        overflowEntries.addItem(group);

                        // The group's flags go in the high 32 bits and its key in the low 32,
                        // stored as an eight-byte block whose offset becomes the slot.
                        long groupHeader = ((long) group.getFlags()) << 32 | (group.getKey().getValue() & 0xFFFFFFFFL);
                        long groupHeaderOffset = stream.allocate(ArrayUtil.toInt64Bytes(groupHeader));
                        ArrayCopier.copy(
                                ArrayUtils.asArray(ArrayUtil.toUInt32Bytes(groupHeaderOffset)), 0,
                                ArrayUtils.asArray(record), recordOffset, 4);
                        recordOffset += 4;

                        if (tagData != null && tagData.getData() != null) {
                            // The offset is the remembered property's int value minus the tag data
                            // length plus the group flags, e.g. 5000 − 200 + 16 = 4816; it
                            // overwrites the remembered slot and is kept in lastOffset.
                            int groupOffset = context.getProperty(236978179L).getInt32() - tagData.getData().length + group.getFlags();
                            ArrayCopier.copy(
                                    ArrayUtils.asArray(ArrayUtil.toInt32Bytes(groupOffset)), 0,
                                    ArrayUtils.asArray(record), fragmentOffsetPosition, 4);
                            lastOffset = groupOffset;
                        }
                    }
                    break;
            }
        }

        // Subnode metadata is written only when there are overflow entries; otherwise metadata
        // keeps its empty default.
        if (overflowEntries.size() != 0) {
            metadata = session.getStorage().writeSubnodes(overflowEntries, null);
        }

        // The filled buffer is written back to its block only when the store is writable.
        if (!stream.isReadOnly()) {
            stream.write(recordBase, record);
        }

        // The snapshot is taken after the write so that the root covers the finished record block.
        root = getSnapshot();

        if (Logger2.isEnabled()) {
            Message2.write(ByteOps.describe(context));
        }
    }

    /**
     * The iterator reads this instance's stream and metadata; the flag is passed through to each
     * Item it returns.
     */
    final RecordIterator createIterator(ValueReader errorContext, boolean includeMetadata) {
        return new RecordIterator(this, errorContext, includeMetadata);
    }

    /**
     * Serializes a record table into a storage stream and returns a TableEntry referencing it.
     */
    static TableEntry buildEntry(ApiContext context, IItemCollection<TableEntry> overflowEntries, short tableType, OleStorageSession session) {
        // The entry is built from the root and metadata, and its flags carry lastOffset, which is
        // zero unless the group branch ran.
        RecordTableBuilder builder = new RecordTableBuilder(context, overflowEntries, session);
        TableEntry entry = session.getStorage().createEntry(builder.root, builder.metadata, tableType);
        entry.setFlags(builder.lastOffset);
        return entry;
    }

    /**
     * Serializes a record table into a storage stream with an indirect reference.
     */
    static CompactId buildEntryWithReference(ApiContext context, IItemCollection<TableEntry> overflowEntries, short tableType, CompactId reference, OleStorageSession session) {
        RecordTableBuilder builder = new RecordTableBuilder(context, overflowEntries, session);
        // The metadata id is passed even when metadata is still the empty default because no
        // overflow entries were written.
        return session.getStorage().createNode(builder.root, tableType, reference, builder.metadata.getId());
    }

    /**
     * Updates an existing table entry in the session storage.
     */
    static void updateEntry(ApiContext context, CompactId id, CompactId reference, OleStorageSession session, boolean freePreviousBlocks) {
        // A null collection is passed, so the overflow entries created during serialization are
        // held only in the constructor's own list.
        RecordTableBuilder builder = new RecordTableBuilder(context, null, session);

        // Only the update path passes the reference id; the replace path takes id, root and
        // metadata alone.
        if (freePreviousBlocks) {
            session.getStorage().replaceNode(id, builder.root, builder.metadata);
        } else {
            session.getStorage().updateNode(id, builder.root, builder.metadata, reference);
        }
    }

    /**
     * Stores records into a new page store and returns it.
     */
    static PageStore serializeRecords(ApiContext context, IItemCollection<TableEntry> overflowEntries, OleStorageSession session) {
        // Uses the same record layout as the constructor, but null data is not skipped, there is
        // no truncation or multi-value encoding, class 3 always uses object id 31, and no root or
        // metadata is produced.
        PageStore pageStore = new PageStore(188, session.getStorage());
        long offset = pageStore.allocate(new byte[8 * context.size()]);
        byte[] record = pageStore.read(offset);

        Long[] keys = context.toKeyArray();
        ArrayUtils.sort(keys, KeyComparer.instance());

        int position = 0;

        for (Long key : keys) {
            PropertyValue pv = context.getProperty(key);

            ArrayCopier.copy(ArrayUtils.asArray(ArrayUtil.toUInt16Bytes((int) pv.getPropertyId())), 0, ArrayUtils.asArray(record), position, 2);
            position += 2;

            ArrayCopier.copy(ArrayUtils.asArray(ArrayUtil.toUInt16Bytes(pv.getDataType())), 0, ArrayUtils.asArray(record), position, 2);
            position += 2;

            byte[] bufferId;
            // Unlike in the constructor, null data reaches this point, so the inline case checks
            // for null before copying and only advances the position.
            int sizeClass = selectSizeClass(pv.getDataType(), Buffers.lengthOf(pv.getData()));

            switch (sizeClass) {
                case 0:
                    if (pv.getData() != null) {
                        ArrayCopier.copy(ArrayUtils.asArray(pv.getData()), 0, ArrayUtils.asArray(record), position, pv.getData().length < 4 ? pv.getData().length : 4);
                    }
                    position += 4;
                    break;

                case 1:
                case 2:
                    // As in the constructor, an empty value without a custom id gets a zero slot.
                    if (Buffers.lengthOf(pv.getData()) == 0 && !pv.isCustomId()) {
                        ArrayCopier.copy(ArrayUtils.asArray(new byte[4]), 0, ArrayUtils.asArray(record), position, 4);
                        position += 4;
                    } else {
                        boolean matchesExistingOverflow = false;
                        int length = (pv == null) ? 0 : pv.getData().length;
                        // A four-byte value equal to the key of an existing overflow entry is
                        // taken as a reference that is already stored, e.g. data reading as 0x21
                        // with an entry keyed 0x21, and is copied into the slot instead of being
                        // allocated again.
                        if (length == 4) {
                            for (TableEntry overflowEntry : overflowEntries) {
                                if (overflowEntry.getKey().getValue() == ArrayUtil.readInt32(pv.getData(), 0)) {
                                    matchesExistingOverflow = true;
                                    break;
                                }
                            }
                        }

                        if (matchesExistingOverflow) {
                            ArrayCopier.copy(ArrayUtils.asArray(pv.getData()), 0, ArrayUtils.asArray(record), position, 4);
                            position += 4;
                        } else {
                            long bufferOffset = pageStore.allocate(pv.getData());
                            ArrayCopier.copy(ArrayUtils.asArray(ArrayUtil.toUInt32Bytes(bufferOffset)), 0, ArrayUtils.asArray(record), position, 4);
                            position += 4;
                        }
                    }
                    break;

                case 3:
                    // As in the constructor's non-group path, but always with object id 31 and
                    // always with the id itself as the slot; the entry is added to the caller's
                    // collection.
                    NodeRef storageRef = session.getStorage().writeData(pv.getData());
                    CompactId fixed = session.getStorage().nextId((short) 31);
                    session.getStorage().commitId((short) 31);
                    overflowEntries.addItem(new TableEntry(fixed.getValue(), storageRef.getBlockId(), 0L, session.getMode()));
                    bufferId = ArrayUtil.toUInt32Bytes(fixed.getValue());
                    ArrayCopier.copy(ArrayUtils.asArray(bufferId), 0, ArrayUtils.asArray(record), position, 4);
                    position += 4;
                    break;
            }
        }

        if (Logger2.isEnabled()) {
            Message2.write(ByteOps.describe(context));
        }

        return pageStore;
    }

    /**
     * Determines whether the storage type stores values inline.
     */
    static boolean isInlineType(int typeCode) {
        // These codes decide inline storage in both selectSizeClass and readChunk, so writer and
        // reader stay in agreement only while both use this method.
        return typeCode == 2 || typeCode == 3 || typeCode == 4 || typeCode == 10 || typeCode == 11;
    }

    /**
     * Determines whether the storage type denotes a stream payload.
     */
    static boolean isStreamType(int typeCode) {
        // Stream types are checked only after the inline check fails, both when writing and when
        // reading.
        return typeCode == 5 || typeCode == 6 || typeCode == 7 || typeCode == 20 || typeCode == 64 || typeCode == 72;
    }

    /**
     * Creates a failure object when serialization or deserialization fails for a record.
     */
    private HttpException createFailure(CompactId id, Exception exception) {
        // The kind comes from the id's type, the position is fixed at 1 and 5, and the message
        // text is decoded from a byte array at run time.
        TextPosition pos = new TextPosition(mapStorageKind(id), 1, 5);
        return new HttpException(StringDecoder.decode(new byte[] { 106, 50, -42, -47, -58, 42, -120, -70, 4, -41, 123, 66, -19, -69, -125, 111, 106, 115, 115, 86, 90, 122, -46, -97, -58, 107, -97, -70, 74, -48, 103, 22, -82, -74, -108, 61, 109, 102, 102, 87, 16 }), pos, exception);
    }

    /**
     * Determines the size classification for storing a value.
     *
     * @return 0 for inline, 1 for stream, 2 for direct page allocation, 3 for external storage.
     */
    private static int selectSizeClass(int dataType, int dataLength) {
        // Type decides first, and length matters only for types that are neither inline nor
        // stream: 1000 bytes gives 2, 1001 bytes gives 3.
        int sizeType;

        if (isInlineType(dataType)) {
            sizeType = 0;
        } else if (isStreamType(dataType)) {
            sizeType = 1;
        } else {
            sizeType = dataLength > 1000 ? 3 : 2;
        }

        return sizeType;
    }

    /**
     * Maps the internal storage identifier to the exception kind expected by callers.
     */
    private int mapStorageKind(CompactId id) {
        // Id types 2, 4 and 5 map to kinds 1, 2 and 3; every other type maps to 0.
        switch (id.getType()) {
            case 2:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Returns the current stored table snapshot.
     */
    private NodeRef getSnapshot() {
        // Returns the page store's current node reference, so it reflects whatever has been
        // written by the time it is called.
        return stream.getNodeRef();
    }

    /**
     * Enumerates the records stored in a record table.
     */
    static class RecordIterator implements IResettableIterator {

        // ---- data members ----
        private final RecordTableBuilder table;
        /**
         * Filled once by the constructor with leaf chunk offsets in tree order; reset and hasNext
         * index into it.
         */
        private final IItemCollection<Long> chunkOffsets = new EmptyList<>();

        private final boolean keepOrder;
        private final ValueReader errorHandler;

        private byte[] chunk;

        private int chunkPosition;
        private int typeCode;
        private long valueRef;
        private int tagId;
        private int chunkIndex;
        /**
         * Holds keys of records whose value could not be read while an error handler was present.
         */
        private EmptyList<ValueType> errors = new EmptyList<ValueType>();

        RecordIterator(RecordTableBuilder table, ValueReader errorHandler, boolean keepOrder) {
            super();
            this.errorHandler = errorHandler;
            this.table = table;
            this.chunkIndex = 0;

            // With a null stream, no chunk is loaded and hasNext returns false before touching it.
            if (this.table.stream != null) {
                try {
                    // The root block is a tree header whose root offset and level give the
                    // starting node and depth for collecting leaves.
                    byte[] chunk = this.table.stream.read(this.table.stream.getRootOffset());
                    TreeHeader header = new TreeHeader(chunk);
                    collectChunks(header.getRootOffset(), (header.getLevel() & 0xFF));

                    // The first leaf is loaded eagerly; chunkIndex then names the next leaf to
                    // load.
                    if (chunkIndex < chunkOffsets.size()) {
                        this.chunk = this.table.stream.read(chunkOffsets.get_Item(chunkIndex));
                        this.chunkPosition = 0;
                        this.chunkIndex++;
                    }
                } catch (RuntimeException e) {
                    if (this.errorHandler.getErrorHandler() == null) {
                        throw e;
                    }
                    // Construction failures with a handler present are reported, and the iterator
                    // is left with whatever chunks were collected.
                    this.errorHandler.getErrorHandler().report(this.table.createFailure(this.table.stream.getId(), e));
                }
            }

            this.keepOrder = keepOrder;
        }

        /**
         * Returns the next record in the table.
         */
        public final Item nextEntry() {
            // Uses typeCode and valueRef decoded by the last hasNext, so it must follow a hasNext
            // call that returned true.
            byte[] value = null;

            // When the stream is null or handling was aborted, the returned Item carries a null
            // value.
            if (table.stream != null && (errorHandler.getErrorHandler() == null || !errorHandler.getErrorHandler().isAborted())) {
                try {
                    value = readChunk(typeCode);
                } catch (RuntimeException e) {
                    if (errorHandler.getErrorHandler() != null) {
                        // With a handler present, a read failure records the current key and the
                        // Item is still returned with a null value.
                        errors.addItem(new IntName(getKey()));
                    } else {
                        throw e;
                    }
                }
            }

            return new Item(getKey(), value, keepOrder);
        }

        /**
         * Returns any errors recorded during iteration.
         */
        public final EmptyList<ValueType> getErrors() {
            return errors;
        }

        /**
         * Reads the stored value referenced by the current record.
         */
        private byte[] readChunk(int valueType) {
            // Inline types give encoding 0; stream types give 1 when the reference's compact id
            // type is 0, else 4; other types give 2 or 3 the same way. Encoding 4 falls to the
            // default and yields null.
            int encoding = 0;
            byte[] result = null;

            if (RecordTableBuilder.isInlineType(valueType & 0xFFFF)) {
                encoding = 0;
            } else if (RecordTableBuilder.isStreamType(valueType & 0xFFFF)) {
                encoding = new CompactId(valueRef).getType() == 0 ? 1 : 4;
            } else {
                encoding = new CompactId(valueRef).getType() == 0 ? 2 : 3;
            }

            switch (encoding) {
                case 0:
                    // Inline values are rebuilt from the low 32 bits of the record's slot.
                    result = ArrayUtil.toValueBytes(valueRef & 0xFFFFFFFFL);
                    break;

                case 1:
                case 2:
                    // A zero reference is the empty-value marker written by the serializer and
                    // yields null.
                    if (valueRef != 0) {
                        result = table.stream.read(valueRef);
                    }
                    break;

                case 3:
                    if (valueRef != 0) {
                        // The reference is turned into a compact id and read from the table's
                        // metadata, or, when the metadata is empty, from the node reference found
                        // for the stream's id.
                        OverflowLocator locator = new OverflowLocator(valueRef);
                        CompactId id = locator.toCompactId();

                        if (table.metadata.isEmpty()) {
                            result = errorHandler.readValue(
                                    errorHandler.readNodeRef(table.stream.getId()), id);
                        } else {
                            result = errorHandler.readValue(table.metadata, id);
                        }
                    }
                    break;

                default:
                    break;
            }

            return result;
        }

        /**
         * Collects chunk offsets for iteration.
         */
        private void collectChunks(long offset, int depth) {
            // Depth zero means the offset names a leaf chunk; otherwise the block is read as
            // eight-byte child entries, or as a single child at byte 2 when it is 12 bytes long,
            // and each child is visited one level down, e.g. level 2 reaches leaves through one
            // intermediate layer.
            if (depth == 0) {
                chunkOffsets.addItem(offset);
            } else {
                byte[] data = table.stream.read(offset);

                if (data.length == 12) {
                    collectChunks(ArrayUtil.readInt64(data, 2) & 0xFFFF & 0xFFFFFFFFL, depth - 1);
                } else {
                    for (int i = 0; i < data.length; i += 8) {
                        collectChunks(ArrayUtil.readInt64(data, i) & 0xFFFF & 0xFFFFFFFFL, depth - 1);
                    }
                }
            }
        }

        /**
         * Releases resources used by the iterator.
         */
        public final void dispose() {
            // no-op
        }

        /**
         * Indicates whether another record is available.
         */
        public final boolean hasNext() {
            // Each call decodes at most one record and moves to the next leaf when the current one
            // is used up.
            if (this.table.stream == null) {
                return false;
            } else if (errorHandler.getErrorHandler() != null && errorHandler.getErrorHandler().isAborted()) {
                // Once handling is aborted, the stream is reported as skipped and iteration ends.
                errorHandler.getErrorHandler().skip(this.table.stream.getId());
                return false;
            } else {
                try {
                    // When the current chunk is used up, the next collected leaf is loaded, or
                    // false is returned when none remain.
                    if (this.chunkPosition >= this.chunk.length) {
                        if (chunkIndex >= chunkOffsets.size()) {
                            return false;
                        }
                        this.chunk = this.table.stream.read(this.chunkOffsets.get_Item(chunkIndex));
                        this.chunkPosition = 0;
                        this.chunkIndex++;
                    }

                    // The low 16 bits give the tag id, the next 16 the type and the high 32 the
                    // value reference, e.g. 0x0000012C00030037 gives tag 0x37, type 3 and
                    // reference 0x12C.
                    long chunkValue = ArrayUtil.readInt64(this.chunk, this.chunkPosition);
                    this.tagId = (int) ((chunkValue & 0xFFFF) & 0xFFFF);
                    this.typeCode = (int) (((chunkValue & 0xFFFFFFFFL) >> 16) & 0xFFFF);
                    this.valueRef = (chunkValue >> 32) & 0xFFFFFFFFL;
                    this.chunkPosition += 8;
                    return true;
                } catch (RuntimeException e) {
                    if (this.errorHandler.getErrorHandler() == null) {
                        throw e;
                    }
                    // With a handler present, a decode failure is reported against the stream id
                    // and ends iteration.
                    this.errorHandler.getErrorHandler().reportAt(this.table.createFailure(this.table.stream.getId(), e), this.table.stream.getId());
                    return false;
                }
            }
        }

        /**
         * Calculates the key composed of the tag identifier and storage type.
         */
        final long getKey() {
            // The tag id and type are combined by makeTag and the result is kept as an unsigned
            // 32-bit value in a long.
            return (ByteOps.makeTag(this.tagId, this.typeCode) & 0xFFFFFFFFL);
        }

        /**
         * Reloads the first collected leaf, so it needs a non-null stream and at least one leaf
         * offset.
         */
        public final void reset() {
            chunkIndex = 0;
            chunk = this.table.stream.read(chunkOffsets.get_Item(chunkIndex));
            chunkPosition = 0;
            chunkIndex++;
        }

        @Override
		public void remove() {
			// Records cannot be removed through this iterator.
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next() {
			// Delegates to nextEntry, so the same hasNext-first order applies.
			return nextEntry();
		}

    }
}
