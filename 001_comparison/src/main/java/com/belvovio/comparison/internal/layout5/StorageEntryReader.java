/*
 * Reads a storage container's directory table and turns each directory record into a ChangeItem,
 * descending into each record's nested storage to fill in title, format, extension, label or raw
 * data. readAll builds a CmapTable from two container entries, walks its directory values and
 * passes each ByteSlice to readItem. readItem decodes fixed-offset fields and drops records with
 * empty names. readNested tries comp-object header info first, then reads properties. Only if the
 * header gave no format does it parse the streamName stream with ItemMetadataReader, which maps a
 * 16-byte type id to a fixed triple or applies defaults when the item's data starts with a
 * signature.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

final class StorageEntryReader {
    /**
     * Name of the stream that ItemMetadataReader parses; whether it exists is also passed to
     * EntryReader as a flag.
     */
    private final static String streamName = com.belvovio.comparison.internal.shaded.office.document.system.Defaults.EmptyValues.concat(new String[] {"", StringDecoder.decode(new byte[] {})});
    /**
     * Entry names tried in order when no summary stream exists; the first one present supplies the
     * item's data.
     */
    private final String[] fallbackNames = new String[] {};

    /**
     * The summary stream is read as bytes, so a missing entry yields an empty array and nothing is
     * applied. The reader is disposed in the finally block even when load or applyTo throws.
     */
    private void readEntryProperties(EntryContainer entryContainer, ChangeItem reviewedItem) {
        byte[] data = readBytes(entryContainer, EntryReader.EMPTY_STRING);
        if (data.length > 0) {
            EntryReader reader = new EntryReader(data, entryContainer.hasEntry(streamName));
            try {
                reader.load();
                reader.applyTo(reviewedItem);
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
        }
    }

    private TableCodec openReader(EntryContainer entryContainer) {
        // The casts and getBytes calls require both entries to exist as RecordBuffers; otherwise
        // the exception propagates out of readAll.
        byte[] formatTable = ((RecordBuffer)entryContainer.getEntry(StringDecoder.decode(new byte[] {}))).getBytes();
        byte[] items = ((RecordBuffer)entryContainer.getEntry(StringDecoder.decode(new byte[] {}))).getBytes();
        return new CmapTable(formatTable, items, false);
    }

    private byte[] readBytes(EntryContainer entryContainer, String name) {
        RecordBuffer dataBuffer = (RecordBuffer)entryContainer.getEntry(name);
        // A missing entry yields an empty array rather than null, so callers only need to test the
        // length.
        return dataBuffer == null ? ArrayHelper.emptyBytes() : dataBuffer.getBytes();
    }

    private boolean hasSummaryStream(EntryContainer entryContainer) {
        // Uses the same entry name that readEntryProperties reads, which keeps the branch in
        // readProperties consistent with what is actually loaded.
        return entryContainer.hasEntry(EntryReader.EMPTY_STRING);
    }

    /**
     * Items come back in directory order, with null results from readItem skipped. The iterator is
     * disposed in the finally block when it is Closeable, even if reading a record throws.
     */
    public final com.belvovio.comparison.internal.shaded.office.document.system.collections.ItemCollection<ChangeItem> readAll(EntryContainer view) {
        com.belvovio.comparison.internal.shaded.office.document.system.collections.MonoList<ChangeItem> items = new com.belvovio.comparison.internal.shaded.office.document.system.collections.MonoList<ChangeItem>();
        Iterator tableIterator = openReader(view).getDirectory().getValues().getIterator();
        try {
            while (tableIterator.hasNext()) {
                ChangeItem item = readItem(view, ((ByteSlice)tableIterator.next()).cloneValue());
                if (item != null) {
                    items.addItem(item);
                }
            }
        } finally {
            if (com.belvovio.comparison.internal.shaded.office.document.system.BitOps.Iterables.isType(tableIterator, com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Closeable.class)) {
                ((com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Closeable)tableIterator).dispose();
            }
        }

        return items;
    }

    private boolean readHeaderInfo(EntryContainer entryContainer, ChangeItem reviewedItem) {
        // Header info counts only when the comp-object entry exists and yields a non-empty format.
        // Title and extension are then copied as they are, even if empty. Returning true makes
        // readNested skip the metadata stream.
        if (entryContainer.hasEntry(CompObjInfo.COMP_OBJ_NAME)) {
            FileHeader comp_object_info = new FileHeader(entryContainer);
            if (!com.belvovio.comparison.internal.shaded.office.document.system.Defaults.EmptyValues.isNullOrEmpty(comp_object_info.getFormat())) {
                reviewedItem.setTitle(comp_object_info.getTitle());
                reviewedItem.setFormat(comp_object_info.getFormat());
                reviewedItem.setExtension(comp_object_info.getExtension());
                return true;
            }
        }

        return false;
    }

    private void readProperties(EntryContainer entryContainer, ChangeItem changeItem) {
        // Exactly one property source is used: the summary stream if present, otherwise the
        // fallback entries.
        if (hasSummaryStream(entryContainer)) {
            readEntryProperties(entryContainer, changeItem);
        } else {
            readFallbackProperties(entryContainer, changeItem);
        }
    }

    /**
     * Record layout as read here: an int id at offset 0, the name string from offset 4, flags in
     * the byte at 116 and an int size at 120. For example a flag byte of 0x05 gives 0x05 & 4 = 4,
     * so the item is orphaned, while 0x03 gives 0. A record with a null or empty name returns
     * null, so its nested storage is never visited.
     */
    private ChangeItem readItem(EntryContainer view, ByteSlice entry) {
        ChangeItem reviewedItem = new ChangeItem();
        reviewedItem.setId(BinaryValueConverter.readInt(entry.cloneValue(), 0));
        reviewedItem.setName(BinaryValueConverter.readString(entry.cloneValue(), 4));
        reviewedItem.setSize(BinaryValueConverter.readInt(entry.cloneValue(), 120));
        reviewedItem.setOrphan((entry.getByte(116) & 0xFF & 4) == 4);
        if (!com.belvovio.comparison.internal.shaded.office.document.system.Defaults.EmptyValues.isNullOrEmpty(reviewedItem.getName())) {
            readNested(view, reviewedItem);
            return reviewedItem;
        }

        return null;
    }

    private void readNested(EntryContainer view, ChangeItem item) {
        // A null result means the item has no nested storage and is left with its directory fields
        // only.
        EntryContainer entryContainer = (EntryContainer)view.getEntry(item.getStorageName());
        if (entryContainer != null) {
            boolean result = readHeaderInfo(entryContainer, item);
            // Properties are read before the metadata stream because applyType's signature test
            // inspects the data that readFallbackProperties may have set on the item.
            readProperties(entryContainer, item);
            if (!result) {
                // The metadata stream is consulted only when readHeaderInfo found no format, and
                // only if it holds bytes.
                byte[] data = readBytes(entryContainer, streamName);
                if (data.length > 0) {
                    ItemMetadataReader.StreamHeader header = new ItemMetadataReader.StreamHeader(data);
                    ItemMetadataReader itemMetadataReader = new ItemMetadataReader();
                    itemMetadataReader.applyType(header, item);
                    itemMetadataReader.applyName(header, item);
                }
            }
        }
    }

    private void readFallbackProperties(EntryContainer view, ChangeItem item) {
        for (String name : fallbackNames) {
            if (view.hasEntry(name)) {
                byte[] data = readBytes(view, name);
                // An empty entry stores null rather than a zero-length array, and the loop ends at
                // the first name present even when its data is empty.
                item.setData((data.length > 0) ? data : null);
                return;
            }
        }
    }

    /**
     * Interprets the metadata stream of an item. It fills title, extension and format from a table
     * keyed by type id, or from fixed defaults, and sets the label from text inside the stream.
     */
    private static final class ItemMetadataReader {
        /**
         * Eight fixed entries are added in the constructor. Each Guid maps to a ValueTriple built
         * as (title, extension, format), and five of them use EMPTY as the format.
         */
        private final com.belvovio.comparison.internal.shaded.office.document.system.collections.MonoDictionary<com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid, ValueTriple> typeTable = new com.belvovio.comparison.internal.shaded.office.document.system.collections.MonoDictionary<com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid, ValueTriple>();

        public ItemMetadataReader() {
            typeTable.addItem(new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid(StringDecoder.decode(new byte[] {})),
                                                          new ValueTriple(StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {})));
            typeTable.addItem(new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid(StringDecoder.decode(new byte[] {})),
                                                          new ValueTriple(StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {}),
                                                                          com.belvovio.comparison.internal.shaded.office.document.system.Defaults.EmptyValues.EMPTY));
            typeTable.addItem(new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid(StringDecoder.decode(new byte[] {})),
                                                          new ValueTriple(StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {}),
                                                                          com.belvovio.comparison.internal.shaded.office.document.system.Defaults.EmptyValues.EMPTY));
            typeTable.addItem(new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid(StringDecoder.decode(new byte[] {})),
                                                          new ValueTriple(StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {})));
            typeTable.addItem(new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid(StringDecoder.decode(new byte[] {})),
                                                          new ValueTriple(StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {}),
                                                                          com.belvovio.comparison.internal.shaded.office.document.system.Defaults.EmptyValues.EMPTY));
            typeTable.addItem(new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid(StringDecoder.decode(new byte[] {})),
                                                          new ValueTriple(StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {})));
            typeTable.addItem(new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid(StringDecoder.decode(new byte[] {})),
                                                          new ValueTriple(StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {}),
                                                                          com.belvovio.comparison.internal.shaded.office.document.system.Defaults.EmptyValues.EMPTY));
            typeTable.addItem(new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid(StringDecoder.decode(new byte[] {})),
                                                          new ValueTriple(StringDecoder.decode(new byte[] {}),
                                                                          StringDecoder.decode(new byte[] {}),
                                                                          com.belvovio.comparison.internal.shaded.office.document.system.Defaults.EmptyValues.EMPTY));
        }

        public final void applyName(StreamHeader streamHeader, ChangeItem item) {
            // Only version-one headers carry the data block; a null result from readString leaves
            // any existing label untouched.
            if (streamHeader.isVersionOne()) {
                String name = readString(streamHeader.getData());
                if (name != null) {
                    item.setLabel(name);
                }
            }
        }

        public final void applyType(StreamHeader streamHeader, ChangeItem item) {
            if (streamHeader.isVersionOne()) {
                // For version-one headers, an id absent from typeTable leaves the item's fields
                // unchanged.
                com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid typeId = streamHeader.getTypeId().cloneValue();
                ValueTriple values = DictionaryUtils.getValue(typeTable, typeId.cloneValue());
                if (values != null) {
                    item.setTitle(values.getTitle());
                    item.setExtension(values.getExtension());
                    item.setFormat(values.getFormat());
                }
            } else if (hasSignature(item.getData())) {
                applyDefaults(item);
            }
        }

        private byte[] padBytes(byte[] bs, int length) {
            // The caller guarantees bs has at least length bytes, so the result is a new array
            // holding the first length bytes.
            byte[] array = new byte[length];
            com.belvovio.comparison.internal.shaded.office.document.system.Defaults.ArrayCopy.copy(com.belvovio.comparison.internal.shaded.office.document.system.Defaults.ArrayCopy.wrap(bs), 0, com.belvovio.comparison.internal.shaded.office.document.system.Defaults.ArrayCopy.wrap(array), 0, length);
            return array;
        }

        private boolean hasSignature(byte[] data) {
            // Data that is null or shorter than five bytes never matches. Otherwise the first five
            // bytes are decoded with the signature encoding and compared with a fixed word.
            if ((data != null) && (data.length >= 5)) {
                String word = com.belvovio.comparison.internal.shaded.office.document.system.text.encoding.impl.Descriptor.getSignatureEncoding().getString(padBytes(data, 5));
                return StringDecoder.decode(new byte[] {}).equals(word);
            }

            return false;
        }

        // skips the fixed header and the first length-prefixed block, then reads the second block as text
        private String readString(byte[] data) {
            // Data must exceed 16 bytes. The first count is then read at offset 18, which needs
            // more than 22 bytes.
            if ((data != null) && (data.length > 16)) {
                int offset = 16;
                offset += 2;
                if (data.length <= offset + 4) {
                    return null;
                }

                int count = BinaryValueConverter.toInt32(data, offset);
                offset += 4;
                if ((count <= 0) || (data.length <= offset + count)) {
                    return null;
                }

                // Worked trace with a first count of 10: the count is read at 18, so offset
                // becomes 22, then 32 after the block and 60 after the 28 skipped bytes. The
                // second count is read at 60 and the text starts at 66.
                offset += count;
                offset += 16 + 12;
                if (data.length <= offset) {
                    return null;
                }

                count = BinaryValueConverter.toInt32(data, offset);
                offset += 4;
                offset += 2;
                // A non-positive count, or text that would reach the end of the array, gives null
                // instead of a partial string.
                return ((count > 0) && (data.length > offset + count)) ? com.belvovio.comparison.internal.shaded.office.document.system.text.encoding.impl.Descriptor.getTextEncoding().getString(data, offset, count) : null;
            }

            return null;
        }

        private void applyDefaults(ChangeItem item) {
            // These fixed values overwrite whatever the item held for format, extension and title.
            item.setFormat(StringDecoder.decode(new byte[] {}));
            item.setExtension(StringDecoder.decode(new byte[] {}));
            item.setTitle(StringDecoder.decode(new byte[] {}));
        }

        /**
         * Parses the metadata stream once, in its constructor. Afterwards only the version, the
         * kept data block and the type id are read back.
         */
        static final class StreamHeader {
            private byte[] data;
            private long sectionOffset;
            private com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid typeId = new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid();
            private int version;
            private long flags;
            private long headerSize;

            public StreamHeader(byte[] data) {
                // Stream layout: an ignored u32, then a u32 giving the version (0 or 0x1000 means
                // 0, 1 or 0x1001 means 1, anything else keeps the default 0). Two more ignored
                // u32s follow, then a length-prefixed block whose length counts its own four
                // bytes. Version one adds two more such blocks, a u32, a 16-byte type id, two u32s
                // and three 8-byte values.
                com.belvovio.comparison.internal.shaded.office.document.system.io.MemoryStream memoryStream = new com.belvovio.comparison.internal.shaded.office.document.system.io.MemoryStream(data);
                try {
                    com.belvovio.comparison.internal.shaded.office.document.system.io.BinaryReader binaryReader = new com.belvovio.comparison.internal.shaded.office.document.system.io.BinaryReader(memoryStream);
                    try {
                        binaryReader.readUInt32();
                        long byteOrder = binaryReader.readUInt32();
                        switch ((int)byteOrder) {
                            case 0:
                            case 0x1000:
                                setVersion(0);
                                break;
                            case 1:
                            case 0x1001:
                                setVersion(1);
                                break;
                        }

                        binaryReader.readUInt32();
                        binaryReader.readUInt32();
                        long l = binaryReader.readUInt32();
                        // The mask treats the length as unsigned. Values below 4 skip nothing, and
                        // for example a length of 12 skips 8 bytes.
                        if ((l & 0xFFFFFFFFL) >= 4) {
                            setHeaderSize((l & 0xFFFFFFFFL) - 4 & 0xFFFFFFFFL);
                            if ((getHeaderSize() & 0xFFFFFFFFL) > 0) {
                                binaryReader.readBytes((int)getHeaderSize());
                            }
                        }

                        if (isVersionOne()) {
                            long v = binaryReader.readUInt32();
                            if ((v & 0xFFFFFFFFL) >= 4) {
                                setFlags((v & 0xFFFFFFFFL) - 4 & 0xFFFFFFFFL);
                                if ((getFlags() & 0xFFFFFFFFL) > 0) {
                                    binaryReader.readBytes((int)getFlags());
                                }
                            }

                            v = binaryReader.readUInt32();
                            if ((v & 0xFFFFFFFFL) >= 4) {
                                setSectionOffset((v & 0xFFFFFFFFL) - 4 & 0xFFFFFFFFL);
                                if ((getSectionOffset() & 0xFFFFFFFFL) > 0) {
                                    // This block becomes getData, which applyName later scans with
                                    // readString. If the length is 4 or less, data stays null.
                                    setData(binaryReader.readBytes((int)getSectionOffset()));
                                }
                            }

                            binaryReader.readUInt32();
                            // For version zero the type id keeps its default Guid, and data stays
                            // null because this branch is skipped.
                            setTypeId(new com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid(binaryReader.readBytes(16)));
                            binaryReader.readUInt32();
                            binaryReader.readUInt32();
                            BinaryValueConverter.toInt64(binaryReader.readBytes(8), 0);
                            BinaryValueConverter.toInt64(binaryReader.readBytes(8), 0);
                            BinaryValueConverter.toInt64(binaryReader.readBytes(8), 0);
                        }

                        // The assertion checks that parsing consumed the whole stream, so any
                        // trailing or missing bytes show up here.
                        com.belvovio.comparison.internal.shaded.office.document.system.diagnostics.Debug.assertTrue(binaryReader.getStream().getPosition() == binaryReader.getStream().getLength(), StringDecoder.decode(new byte[] {}));
                    } finally {
                        // The reader is disposed before its underlying stream, and each is
                        // disposed even if parsing throws.
                        if (binaryReader != null) {
                            binaryReader.dispose();
                        }
                    }
                } finally {
                    if (memoryStream != null) {
                        memoryStream.dispose();
                    }
                }
            }

            final byte[] getData() {
                return data;
            }

            private void setData(byte[] value) {
                data = value;
            }

            private long getSectionOffset() {
                return sectionOffset;
            }

            private void setSectionOffset(long value) {
                sectionOffset = value;
            }

            final com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid getTypeId() {
                return typeId.cloneValue();
            }

            private void setTypeId(com.belvovio.comparison.internal.shaded.office.document.system.Defaults.Guid value) {
                typeId = value.cloneValue();
            }

            private int getVersion() {
                return version;
            }

            private void setVersion(int value) {
                version = value;
            }

            private long getFlags() {
                return flags;
            }

            private void setFlags(long value) {
                flags = value;
            }

            private long getHeaderSize() {
                return headerSize;
            }

            private void setHeaderSize(long value) {
                headerSize = value;
            }

            final boolean isVersionOne() {
                // The version gates both applyType's table lookup and applyName's label
                // extraction.
                return getVersion() == 1;
            }
        }

        /**
         * Holds one typeTable entry. Constructor arguments are ordered title, extension, format,
         * which differs from the field order, so table entries must follow the constructor.
         */
        private static final class ValueTriple {
            private String extension;
            private String format;
            private String title;

            public ValueTriple(String title, String extension, String format) {
                this.setTitle(title);
                this.setExtension(extension);
                this.setFormat(format);
            }

            final String getExtension() {
                return extension;
            }

            private void setExtension(String value) {
                extension = value;
            }

            final String getFormat() {
                return format;
            }

            private void setFormat(String value) {
                format = value;
            }

            final String getTitle() {
                return title;
            }

            private void setTitle(String value) {
                title = value;
            }
        }
    }
}
