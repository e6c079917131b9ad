/*
 * Turns a ShapeContainer into a tree of Storage nodes and byte streams, then hands the root to
 * CompoundFileWriter, which writes it to a RandomAccessSource. write checks its arguments and may
 * reformat two tagged items first. writeRoot then fills one level: its own properties stream, a
 * storage per field-list entry and a storage per child-list entry, recursing into embedded
 * containers. Every level shares one list, which collects user-defined items with distinct groups.
 * Only the top level turns that list into an index storage of entry, GUID, string and hashed value
 * streams.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.mail.system.io.ByteStream;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.util.encoding.ByteEncodings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

import java.util.Iterator;

final class VarIntReader extends AbstractTreeWriter {
    /**
     * Both arguments are required; a null one throws ArgumentNullException2 before anything is
     * built.
     */
    public void write(RandomAccessSource rs, ShapeContainer shapeContainer) {
        if (rs == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        if (shapeContainer == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        // In mode 0 the two tagged items get their values reformatted
        if (ProcessingMode.current() == 0) {
            // A missing tag gives null and is skipped. The reformatting runs before the tree is
            // built, so the item writers already see the new values.
            final PropertyItem item = shapeContainer.getReader().getByTag(3604511L);
            final String pattern = StringDecoder.decode(new byte[]{});
            if (item != null) {
                item.setValue(StringUtils.format(pattern, new Object[]{item.getValue()}));
            }
            final PropertyItem otherItem = shapeContainer.getReader().getByTag(3604510L);
            if (otherItem != null) {
                otherItem.setValue(StringUtils.format(pattern, new Object[]{otherItem.getValue()}));
            }
        }
        // The same empty list is passed down through every recursive writeRoot call. Passing true
        // means only this root gets an index storage.
        final Storage root = new Storage(new ByteKey(StringDecoder.decode(new byte[]{})));
        this.writeRoot(root, shapeContainer, new EmptyList<PropertyItem>(), true);
        new CompoundFileWriter(root).write(rs);
    }

    /**
     * The encoding comes from the code page returned by shapeContainer.getCount(), and this one
     * context is shared by the three writers at this level. The index is added last because the
     * child writers, through recursion into embedded containers, are still adding items to the
     * list.
     */
    private void writeRoot(final Storage storage, final ShapeContainer shapeContainer, final EmptyList<PropertyItem> list, final boolean isTopLevel) {
        final PropertyContext ctx = new PropertyContext();
        ctx.setEncoding(CodePageUtils.getEncodingByCodePage(shapeContainer.getCount()));
        this.writeEntry(storage, list, ctx, shapeContainer, isTopLevel);
        this.writeChildList(storage, list, ctx, shapeContainer.getFieldList());
        this.writeItemList(storage, list, ctx, shapeContainer.getChildList());
        if (isTopLevel) {
            final Storage indexStorage = new Storage();
            this.writeIndex(indexStorage, list);
            storage.addStorage(StorageNames.indexStorageName(), indexStorage);
        }
    }

    /**
     * All three index streams are added even when the list is empty, so an empty index still has
     * them.
     */
    private void writeIndex(final Storage storage, final EmptyList<PropertyItem> list) {
        final ByteStream entryStream = new ByteStream();
        final ByteStream stringStream = new ByteStream();
        final ByteStream guidStream = new ByteStream();
        storage.addStream(StorageNames.entryStreamName(), entryStream);
        storage.addStream(StorageNames.guidStreamName(), guidStream);
        storage.addStream(StorageNames.stringStreamName(), stringStream);
        if (list.size() == 0) {
            return;
        }
        list.sort(new IndexComparator());
        final int lastIndex = list.size() - 1;
        // Group numbers must run contiguously from 0x8000
        if (list.get_Item(lastIndex).getGroup() - 32768 != lastIndex) {
            throw new InvalidOperationException2(StringDecoder.decode(new byte[]{}));
        }
        // Maps a GUID id to a small number. Two predefined ids take 1 and 2. The first new GUID
        // gets size() + 1 = 3, and its 16 bytes are appended to the GUID stream.
        final Dictionary2 dictionary = new Dictionary2<>();
        dictionary.addItem(DefaultOptions.primaryName.getId(), 1);
        dictionary.addItem(DefaultOptions.secondaryName.getId(), 2);
        for (int i = 0; i < list.size(); ++i) {
            final PropertyItem item = list.get_Item(i);
            final Integer[] array = {0};
            final boolean tryGetValue = dictionary.tryGetValue(item.getGuidHolder().getId(), array);
            // tryGetValue stores the number it finds in array[0], so intValue is right whenever
            // the GUID was already known.
            int intValue = array[0];
            if (!tryGetValue) {
                intValue = dictionary.size() + 1;
                dictionary.addItem(item.getGuidHolder().getId(), intValue);
                guidStream.write(item.getGuidHolder().toByteArray(), 0, 16);
            }
            long timestamp = item.getTimestamp();
            long nameHash = 0L;
            // The shift binds tighter than the XOR, so the value is 4096 + ((timestamp ^
            // intValue<<1) mod 31), which stays in 4096..4126. For timestamp 5 and intValue 1: 5 ^
            // 2 = 7, giving 4103.
            long streamId = 4096L + ((item.getTimestamp() & 0xFFFFFFFFL) ^ intValue << 1) % 31L;
            // A named entry stores the string stream offset in place of its timestamp. The name is
            // written as an int32 length, then its bytes, then padding: 6 bytes get 2 zero bytes,
            // and 8 bytes get 4, since the loop never pads by zero.
            if (item.getFlags() == 1) {
                timestamp = stringStream.getPosition();
                String string = item.getName();
                if (string == null) {
                    string = StringUtils.EMPTY;
                }
                final byte[] nameBytes = ByteEncodings.getInstance().getBytes(string);
                stringStream.write(ArrayUtil.toInt32Bytes(nameBytes.length), 0, 4);
                stringStream.write(nameBytes, 0, nameBytes.length);
                for (int j = 0; j < 4 - nameBytes.length % 4; ++j) {
                    stringStream.writeByte((byte)0);
                }
                nameHash = ByteOps.checksum(nameBytes);
                // For named entries, the checksum of the name bytes takes the timestamp's place
                // when the stream id is derived.
                streamId = 4096L + ((nameHash & 0xFFFFFFFFL) ^ intValue << 1) % 31L;
            }
            // The GUID number and the flag share one 16-bit field; intValue 3 with flag 1 gives 7.
            // The index is the item's position in the sorted list.
            final byte[] kindBytes = ArrayUtil.toUInt16Bytes(intValue << 1 | item.getFlags());
            final byte[] indexBytes = ArrayUtil.toUInt16Bytes(i);
            // Each entry record is 8 bytes: a 4-byte value, a 2-byte kind and a 2-byte index.
            entryStream.write(ArrayUtil.toUInt32Bytes(timestamp), 0, 4);
            entryStream.write(kindBytes, 0, 2);
            entryStream.write(indexBytes, 0, 2);
            // With stream id 4103 (0x1007), the name is built from 0x10070102.
            final String streamName = StorageNames.valueStreamName(streamId << 16 | 0x102L);
            ByteStream valueStream = storage.getStream(streamName);
            // Items that reach the same stream id share one stream. An existing stream is
            // repositioned with seek(0, 2) before its next record.
            if (valueStream != null) {
                valueStream.seek(0L, 2);
            }
            else {
                valueStream = new ByteStream();
                storage.addStream(streamName, valueStream);
            }
            // The record starts with the timestamp only when the flag is 0. Any other flag writes
            // nameHash, which is nonzero only for flag 1.
            valueStream.write(ArrayUtil.toUInt32Bytes((item.getFlags() == 0) ? (item.getTimestamp() & 0xFFFFFFFFL) : (nameHash & 0xFFFFFFFFL)), 0, 4);
            valueStream.write(kindBytes, 0, 2);
            valueStream.write(indexBytes, 0, 2);
        }
    }

    /**
     * Each field-list entry gets its own storage, and its properties stream starts with 8 zero
     * bytes. When an entry has an embedded container, that container wins over storage data. It is
     * written with isTopLevel false, so its user-defined items join the shared list but get no
     * index of their own.
     */
    private void writeChildList(final Storage storage, final EmptyList<PropertyItem> list, final PropertyContext propertyContext, final ContainerList children) {
        for (int i = 0; i < children.size(); ++i) {
            final Storage childStorage = new Storage();
            storage.addStorage(StorageNames.childStorageName(i), childStorage);
            final ByteStream byteStream = new ByteStream();
            childStorage.addStream(StorageNames.propertiesStreamName(), byteStream);
            byteStream.write(new byte[8], 0, 8);
            this.writeEntries(childStorage, byteStream, list, propertyContext, children.get_Item(i));
            byteStream.setPosition(0L);
            if (children.get_Item(i).getEmbeddedContainer() != null) {
                final Storage embeddedStorage = new Storage();
                childStorage.addStorage(StorageNames.embeddedStorageName(), embeddedStorage);
                this.writeRoot(embeddedStorage, children.get_Item(i).getEmbeddedContainer(), list, false);
            }
            else if (children.get_Item(i).getStorageData() != null) {
                final Storage embeddedStorage = new Storage();
                childStorage.addStorage(StorageNames.embeddedStorageName(), embeddedStorage);
                // Each key of the data set becomes a stream name, and its value is cast to byte[]
                // and wrapped as that stream's content.
                for (final String s : children.get_Item(i).getStorageData().getDataSet().getKeys()) {
                    embeddedStorage.addStream(s, new ByteStream((byte[]) children.get_Item(i).getStorageData().getDataSet().get_Item(s)));
                }
            }
        }
    }

    /**
     * Works like writeChildList but with no embedded content. The storage is attached to the
     * parent only after its stream is filled.
     */
    private void writeItemList(final Storage storage, final EmptyList<PropertyItem> list, final PropertyContext propertyContext, final PropertyHolderList items) {
        for (int i = 0; i < items.size(); ++i) {
            final Storage itemStorage = new Storage();
            final ByteStream byteStream = new ByteStream();
            itemStorage.addStream(StorageNames.propertiesStreamName(), byteStream);
            byteStream.write(new byte[8], 0, 8);
            this.writeEntries(itemStorage, byteStream, list, propertyContext, items.get_Item(i));
            byteStream.setPosition(0L);
            storage.addStorage(StorageNames.itemStorageName(i), itemStorage);
        }
    }

    /**
     * The header is 8 zero bytes, then the field count and the child count, each written twice as
     * int32. That is 24 bytes, and the top level adds 8 more zero bytes to make 32.
     */
    private void writeEntry(final Storage storage, final EmptyList<PropertyItem> list, final PropertyContext propertyContext, final ShapeContainer shapeContainer, final boolean isTopLevel) {
        final ByteStream byteStream = new ByteStream();
        storage.addStream(StorageNames.propertiesStreamName(), byteStream);
        byteStream.write(new byte[8], 0, 8);
        byteStream.write(ArrayUtil.toInt32Bytes(shapeContainer.getFieldList().size()), 0, 4);
        byteStream.write(ArrayUtil.toInt32Bytes(shapeContainer.getChildList().size()), 0, 4);
        byteStream.write(ArrayUtil.toInt32Bytes(shapeContainer.getFieldList().size()), 0, 4);
        byteStream.write(ArrayUtil.toInt32Bytes(shapeContainer.getChildList().size()), 0, 4);
        if (isTopLevel) {
            byteStream.write(new byte[8], 0, 8);
        }
        this.writeEntries(storage, byteStream, list, propertyContext, shapeContainer);
        // Rewinds the finished stream so whatever reads it later starts at the header.
        byteStream.setPosition(0L);
    }

    /**
     * An item with no writer for its tag is still considered for the list. A user-defined item is
     * added only if no listed item has the same group, so the first one met in traversal order
     * wins.
     */
    private void writeEntries(final Storage storage, final RandomAccessSource randomAccessSource, final EmptyList<PropertyItem> list, final PropertyContext propertyContext, final ReaderProvider readerProvider) {
        for (Iterator iterator = readerProvider.getReader().iterator(); iterator.hasNext();) {
            final PropertyItem item = (PropertyItem) iterator.next();
            final ItemWriter2 writer = WriterFactory.getWriter(item.getTag());
            if (writer != null) {
                writer.write(storage, randomAccessSource, item, propertyContext);
            }
            if (!item.isUserDefined()) {
                continue;
            }
            if (list.exists(new FunctionDelegate() {
                public boolean matches(final PropertyItem propertyItem) {
                    return item.getGroup() == propertyItem.getGroup();
                }

                @Override
                public boolean invoke(final Object o) {
                    return this.matches((PropertyItem)o);
                }
            })) {
                continue;
            }
            list.addItem(item);
        }
    }
}
