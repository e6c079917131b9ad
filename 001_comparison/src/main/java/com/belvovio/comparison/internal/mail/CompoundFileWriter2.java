package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.io.ByteStream;
import com.belvovio.comparison.internal.mail.platform.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.system.io.ChunkWriter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.runtime.BitMask;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;

/**
 Provides functionality to write simple OLE compound storages.
 */
final class CompoundFileWriter2 {
    public final StorageEntry getRootEntry() {
        return this.rootEntry;
    }

    public final void setRootEntry(StorageEntry value) {
        this.rootEntry = value;
    }

    private StorageEntry rootEntry;

    /**
     Initializes a new instance of the CompoundFileWriter2 class.

     @param targetStream The stream to write OLE compound storage to.
     */
    public CompoundFileWriter2(RandomAccessSource targetStream) {
        Preconditions.checkNotNull(targetStream, StringDecoder.decode(new byte[]{}));
        this.dataStream = targetStream;

        this.header = new FileHeader();

        this.dataStream.setPosition(this.header.getLayout().getSectorSize());
        this.fatTable = new ContactStream(this.dataStream, this.header);
        this.miniFatTable = new LongIndexList();
        this.miniStream = new ByteStream();

        this.setRootEntry(new StorageEntry(rootName));

    }

    /**
     Name of the root entry.
     */
    static final String rootName = StringDecoder.decode(new byte[]{});
    /**
     Name of the directory added by addRootDirectory.
     */
    static final String rootDirTag = StringDecoder.decode(new byte[]{});
    /**
     Name of the stream added by addFile.
     */
    static final String fileTag = StringDecoder.decode(new byte[]{});
    /**
     Gets the format of the item name (item index).
     */
    private final static String itemNameFormat = StringDecoder.decode(new byte[]{});
    /**
     Gets the format of the index item name.
     */
    private final static String indexNameFormat = StringDecoder.decode(new byte[]{});
    /**
     Gets the format of the stream name (property type).
     */
    private final static String streamNameFormat = StringDecoder.decode(new byte[]{});
    /**
     The header of the container.
     */
    private final FileHeader header;
    /**
     The data sector allocation table.
     */
    private final ContactStream fatTable;
    /**
     The mini sector allocation table.
     */
    private final LongIndexList miniFatTable;
    /**
     The mini stream itself (ministream).
     */
    private final ByteStream miniStream;
    /**
     The underlying data stream.
     */
    private final RandomAccessSource dataStream;

    /**
     Formats the name of the item.

     @param itemIndex The index of the item.
     @return The formatted name of the item.
     */
    final String formatItemName(int itemIndex) {
        return StringUtils.format(itemNameFormat, new Object[]{itemIndex});
    }

    /**
     Formats the name of the index item.

     @param indexIndex The index of the index item.
     @return The formatted name of the index item.
     */
    final String formatIndexName(int indexIndex) {
        return StringUtils.format(indexNameFormat, new Object[]{indexIndex});
    }

    /**
     Adds a file item to the container.

     @param data   The serialized form of the data to write to the container.
     @param folder The folder to add the file to.
     */
    final void addFile(byte[] data, StorageEntry folder) {
        ByteStream dataStream = new ByteStream(data);
        this.addStream(fileTag, dataStream, folder);
    }

    /**
     Adds a property to the container.

     @param property             The property to add to the file.
     @param currentMessageFolder Current storage folder used for saving stream.
     */
    final void addProperty(PropertyValue property, String currentMessageFolder) {
        this.writePropertyStream(property.getFullType(), property.getData(), currentMessageFolder);
    }

    /**
     Adds root directory to the container.
     */
    final void addRootDirectory() {
        this.addDirectoryEntry(rootDirTag, rootName);
    }

    /**
     Adds the property with specified byte array to the container.

     @param propertyType         Type of the property to add.
     @param data                 The data to write into the property stream.
     @param currentMessageFolder Current storage folder used for saving stream.
     */
    final void addByteArrayProperty(long propertyType, byte[] data, StorageEntry currentMessageFolder, ApiContext propertyCollection) {
        PropertyValue wrapper = new PropertyValue("", propertyType, 2L, data);
        propertyCollection.putEntry(propertyType, wrapper);

        this.addPropertyStream(propertyType, data, currentMessageFolder);
    }

    /**
     Adds the property with specified binary content to the container.

     @param propertyType         Type of the property to add.
     @param data                 The data to write into the property stream.
     @param currentMessageFolder Current storage folder used for saving stream.
     */
    final void addBinaryProperty(long propertyType, byte[] data, StorageEntry currentMessageFolder, ApiContext propertyCollection) {
        PropertyValue wrapper = PropertyValue.fromBinary(propertyType, data);
        propertyCollection.putEntry(propertyType, wrapper);

        this.addPropertyStream(propertyType, data, currentMessageFolder);
    }

    /**
     Adds the property with specified byte array to the container storing the data into stream.

     @param propertyType         Type of the property to add.
     @param data                 The data to write into the property stream.
     @param currentMessageFolder Current storage folder used for saving stream.
     */
    final void addPropertyStream(long propertyType, byte[] data, StorageEntry currentMessageFolder) {
        switch ((int) (propertyType & 0xFFFF)) {
            case 0x1E:
            case 0x1F:
            case 0x48:
            case 0x102:
            case 0x1003:
                this.writePropertyStreamTo(propertyType, data, currentMessageFolder);
                break;
            default:
                break;
        }
    }

    final void addPropertyValue(PropertyValue property, StorageEntry currentMessageFolder, ApiContext propertyCollection) {
        PropertyValue newProperty = PropertyValue.fromBinary(property.getFullType(), property.getData());
        propertyCollection.putEntry(newProperty.getFullType(), newProperty);

        int tag = (int) (property.getFullType() & 0xFFFF);
        if ((tag == 0x1102) || (tag == 0x101F) || (tag == 0x101E)) {
            // Serialize this typed array as usual property.
            this.writePropertyStreamTo(property.getFullType(), property.getData(), currentMessageFolder);
            for (int i = 0; i < property.getValues().size(); i++) {
                Object value = property.getValues().get_Item(i);
                byte[] dataBytes;
                if (tag == 0x1102) {
                    dataBytes = BitMask.cast(value, byte[].class);
                } else if (tag == 0x101F) {
                    dataBytes = ByteEncodings.getUnicode().getBytes(StringUtils.concatObjects(new Object[]{(String) value, Character.valueOf('\0')}));
                } else {
                    dataBytes = ByteEncodings.getAscii().getBytes(StringUtils.concatObjects(new Object[]{(String) value, Character.valueOf('\0')}));
                }

                this.addStream(StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{formatStreamName(property.getFullType()), i}), (new ByteStream(dataBytes)), currentMessageFolder);
                newProperty.getValues().addItem(value);
            }
        }
    }

    final void addItemProperty(Item message, StorageEntry currentMessageFolder, ApiContext messageCollection) {
        this.addBinaryProperty(message.getPropertyType(), message.getPropertyData(), currentMessageFolder, messageCollection);
    }

    /**
     Saves the document into the underlying stream.
     */
    final void save() {
        DirectoryEntries directoryEntries = new DirectoryEntries();

        // Add root directory entry.
        this.collectEntries(this.getRootEntry(), directoryEntries, true);
        this.setRootEntry(null);

        int miniStreamSectors = 0;
        if (this.miniStream.getLength() > 0) {
            int[] sectorCount = {0};
            ((DirectoryEntry) directoryEntries.get_Item(0)).startSector = this.writeStream(this.miniStream, true, sectorCount);
            miniStreamSectors = sectorCount[0];
            ((DirectoryEntry) directoryEntries.get_Item(0)).size = this.miniStream.getLength();

            int[] miniFatSectors = {this.header.miniFatCount};
            this.header.miniFatStart = this.writeStream(this.miniFatTable.serialize(), true, miniFatSectors);
            this.header.miniFatCount = miniFatSectors[0];
        } else {
            // MiniFAT stream is not used.
            this.header.miniFatStart = 4294967294L;
        }

        int[] directoryTreeSectors = {miniStreamSectors};
        this.header.signature = this.writeStream(directoryEntries.toStream(this.header.getLayout()), true, directoryTreeSectors);

        // Save AT and pointers.
        this.fatTable.writeItems();

        // Save header info to stream and finish.
        this.dataStream.setPosition(0);
        this.header.writeHeader(new ChunkWriter(
                dataStream,
                ByteEncodings.getUnicode()
        ));
        dataStream.setPosition(dataStream.getLength());
    }

    /**
     Writes the stream as the OLE compound file storage stream.

     @param stream          The additional storage stream.
     @param isLargeStream   The flag is set for  stream size bigger than minimal.
     @param numberOfSectors The number of sectors occupied by stream returns here.
     @return Returns the ID of the first sector (SecID).
     */
    private long writeStream(RandomAccessSource stream, boolean isLargeStream, int[] numberOfSectors) {
        numberOfSectors[0] = 0;
        if (stream.getLength() == 0) {
            return 4294967294L;
        }

        isLargeStream = this.header.isInRange(stream.getLength()) || isLargeStream;

        // Write stream to the end of underlying dataStream.
        LongIndexList table = isLargeStream ? this.fatTable : this.miniFatTable;
        RandomAccessSource streamChunk = isLargeStream ? this.dataStream : this.miniStream;
        int sectorSize = isLargeStream ? this.header.getLayout().getSectorSize() : 64;
        long firstSectorId = this.header.getLayout().getSectorId(streamChunk.getPosition(), isLargeStream);

        stream.setPosition(0);
        StreamCopier.copy(stream, streamChunk);

        SectorAligner.align(streamChunk, sectorSize);

        numberOfSectors[0] = SectorAligner.countSectors(stream.getLength(), sectorSize);
        for (long i = 1; (i & 0xFFFFFFFFL) < numberOfSectors[0]; i++) {
            table.addItem((firstSectorId & 0xFFFFFFFFL) + (i & 0xFFFFFFFFL));
        }

        // last sector has end chain value.
        table.addItem(4294967294L);
        return firstSectorId;
    }

    /**
     Formats the name of the property stream.

     @param propertyType The property ID.
     @return The property stream name.
     */
    private String formatStreamName(long propertyType) {
        return StringUtils.format(streamNameFormat, new Object[]{propertyType});
    }

    /**
     Adds the property with specified byte array to the container storing the data into stream.

     @param propertyType         Type of the property to add.
     @param data                 The data to write into the property stream.
     @param currentMessageFolder Current storage folder used for saving stream.
     */
    private void writePropertyStream(long propertyType, byte[] data, String currentMessageFolder) {
        ByteStream dataStream = new ByteStream(data);
        this.addStreamToFolder(formatStreamName(propertyType), dataStream, currentMessageFolder);
    }

    /**
     Adds the property with specified binary content to the container.

     @param propertyType         Type of the property to add.
     @param data                 The data to write into the property stream.
     @param currentMessageFolder Current storage folder used for saving stream.
     */
    private void writePropertyStreamTo(long propertyType, byte[] data, StorageEntry currentMessageFolder) {
        ByteStream dataStream = new ByteStream(data);
        this.addStream(formatStreamName(propertyType), dataStream, currentMessageFolder);
    }

    /**
     Adds the stream with the specified name to the container.

     @param streamName           Name of the stream to add.
     @param source               The data source.
     @param currentMessageFolder The current message folder.
     */
    private void addStream(String streamName, ByteStream source, StorageEntry currentMessageFolder) {
        int sectorCount = 0;
        long streamSid = this.writeStream(source, false, new int[]{sectorCount});

        StorageEntry fileEntry = new StorageEntry(streamName, streamSid, source.getLength());

        if (!currentMessageFolder.getChildren().containsKey(streamName)) {
            currentMessageFolder.getChildren().addItem(streamName, fileEntry);
        }

    }

    /**
     Adds the stream with the specified name to the container.

     @param streamName           Name of the stream to add.
     @param source               The data source.
     @param currentMessageFolder The current message folder.
     */
    private void addStreamToFolder(String streamName, ByteStream source, String currentMessageFolder) {
        int sectorCount = 0;
        long streamSid = this.writeStream(source, false, new int[]{sectorCount});

        StorageEntry fileEntry = new StorageEntry(streamName, streamSid, source.getLength());

        if (StringUtils.areEqual(this.getRootEntry().getName(), currentMessageFolder)) {
            this.getRootEntry().getChildren().addItem(streamName, fileEntry);
        } else {
            this.getRootEntry().find(currentMessageFolder).getChildren().addItem(streamName, fileEntry);
        }
    }

    /**
     Adds a directory entry to the container.

     @param newName              New directory name.
     @param currentMessageFolder Current message folder used as context.
     */
    final void addDirectoryEntry(String newName, String currentMessageFolder) {
        StorageEntry newFolder = new StorageEntry(newName);

        if (StringUtils.areEqual(this.getRootEntry().getName(), currentMessageFolder)) {
            this.getRootEntry().getChildren().addItem(newName, newFolder);
        } else {
            this.getRootEntry().find(currentMessageFolder).getChildren().addItem(newName, newFolder);
        }
    }

    final StorageEntry addDirectory(String directoryName, StorageEntry currentMessageFolder) {
        StorageEntry newFolder = new StorageEntry(directoryName);
        currentMessageFolder.getChildren().addItem(directoryName, newFolder);
        return newFolder;
    }

    private void collectEntries(StorageEntry rootFolder, DirectoryEntries list, boolean isLast) {
        boolean isRoot = rootName.equals(rootFolder.getName());
        ByteKey folderKey = isRoot ? new ByteKey(StringDecoder.decode(new byte[]{})) : ByteKey.EMPTY.copy();

        // Add root directory structure.
        DirectoryEntry rootDirectory = new DirectoryEntry(rootFolder.getName(), isRoot, folderKey.copy());
        list.addItem(rootDirectory);

        if (rootFolder.getChildren().size() > 0) {
            rootDirectory.childId = list.size();
        }

        // Expand the folder.

        int counter = 0;
        for (StorageEntry fileSystemEntity : rootFolder.getChildren().getValues()) {
            if (fileSystemEntity.getSize() == -1L) {
                this.collectEntries(fileSystemEntity, list, counter == rootFolder.getChildren().size() - 1);
            } else {
                DirectoryEntry current = new DirectoryEntry(fileSystemEntity.getName(), 2, fileSystemEntity.getSize());
                current.startSector = fileSystemEntity.getStartSector();
                list.addItem(current);

                if (counter < rootFolder.getChildren().size() - 1) {
                    current.siblingId = list.size();
                }
            }

            counter++;
        }

        if (!isLast) {
            rootDirectory.siblingId = list.size();
        }
    }
}
